/*
 * Keeps the quiz's counters, records and preferences in static fields that mirror a properties
 * file on external storage. initialize reads the file, reset rewrites it with defaults, save
 * writes the current fields back, and resetStat zeroes only the counters. Every path except save
 * ends by handing a Properties object to setValues, which parses each key into the fields. The
 * getters only report what the last of these calls or a setter stored. gameType is the one field
 * never read from or written to the file.
 */
package com.tornetia.worldflagsquiz.config;

import android.os.Environment;

import com.tornetia.worldflagsquiz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class GameConfiguration {

    /**
     * Set only after an existing file was read; when the file is missing, reset runs without
     * setting it, so the next initialize reads the file that reset just wrote.
     */
    private static boolean configurationInitialised = false;
    private static Integer quickGame;
    private static Integer timeGame;
    private static Integer comboGame;
    private static Integer correctAnswer;
    private static Integer wrongAnswer;
    private static Integer bestScoreTime;
    private static Integer longestCombo;
    private static Integer theme;
    private static Boolean sound;
    private static Boolean music;
    private static Boolean vibration;
    private static Integer gameType;

    /**
     * All state is static, so constructing an instance only triggers the one-time load.
     */
    public GameConfiguration() {
        if (!configurationInitialised) {
            initialize();
        }
    }

    public static void initialize() {
        if (!configurationInitialised) {

            Properties prop = new Properties();
            // The same path is spelled out in each method, so moving the file means changing every
            // copy.
            String storagePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.diginium.graphics/flags/config.conf";
            try {
                FileInputStream in = new FileInputStream(storagePath);
                prop.load(in);
                in.close();
            } catch (FileNotFoundException e) {
                // reset writes defaults and fills the fields, so the caller still ends with usable
                // values.
                reset();
                return;
            } catch (IOException e) {
                // A read error is only printed; setValues then parses whatever keys were loaded
                // before it.
                e.printStackTrace();
            }
            setValues(prop);
            configurationInitialised = true;
        }
    }

    /**
     * Writes defaults for eleven keys and applies them. The existing file is loaded first, so any
     * other keys it holds survive the rewrite.
     */
    public static void reset() {
        Properties prop = new Properties();
        String storagePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.diginium.graphics/flags/config.conf";
        try {
            FileInputStream in = new FileInputStream(storagePath);
            prop.load(in);
            in.close();
        } catch (FileNotFoundException e) {
            // Creates the directory and an empty file so the write in the finally block has a
            // target; failures here are ignored.
            storagePath = Environment.getExternalStorageDirectory().toString();
            File f = new File(storagePath + "/Android/data/com.diginium.graphics/flags");
            f.mkdirs();
            f = new File(storagePath + "/Android/data/com.diginium.graphics/flags/config.conf");
            try {
                f.createNewFile();
            } catch (IOException e1) {
            }

        } catch (IOException e) {

        } finally {
            // The finally block runs on every path, so the defaults are stored whether the file
            // existed, was missing or failed to read.
            prop.setProperty("quickGame", "0");
            prop.setProperty("timeGame", "0");
            prop.setProperty("comboGame", "0");
            prop.setProperty("correctAnswer", "0");
            prop.setProperty("wrongAnswer", "0");
            prop.setProperty("bestScoreTime", "0");
            prop.setProperty("longestCombo", "0");
            // The theme is kept as the decimal string of a drawable resource id.
            prop.setProperty("theme", String.valueOf(R.drawable.background01));
            prop.setProperty("sound", "on");
            prop.setProperty("music", "on");
            prop.setProperty("vibration", "on");
            // Write errors are swallowed, so the fields below are reset even when the file is not.
            File f2 = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.diginium.graphics/flags/config.conf");
            try {
                FileOutputStream out = new FileOutputStream(f2);
                prop.store(out, "configuration file");
                out.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
        setValues(prop);
    }

    /**
     * Every key must be present except bestScoreTime and longestCombo, which fall back to 0. The
     * three switches are true only for the exact text "on", so "off", "On" or anything else reads
     * as false.
     */
    private static void setValues(Properties prop) {
        GameConfiguration.setQuickGame(Integer.parseInt(prop.getProperty("quickGame")));
        GameConfiguration.setTimeGame(Integer.parseInt(prop.getProperty("timeGame")));
        GameConfiguration.setComboGame(Integer.parseInt(prop.getProperty("comboGame")));
        GameConfiguration.setCorrectAnswer(Integer.parseInt(prop.getProperty("correctAnswer")));
        GameConfiguration.setWrongAnswer(Integer.parseInt(prop.getProperty("wrongAnswer")));
        GameConfiguration.setBestScoreTime(Integer.parseInt(prop.getProperty("bestScoreTime", "0")));
        GameConfiguration.setLongestCombo(Integer.parseInt(prop.getProperty("longestCombo", "0")));

        GameConfiguration.setTheme(Integer.parseInt(prop.getProperty("theme")));
        GameConfiguration.setSound(prop.getProperty("sound").equals("on"));
        GameConfiguration.setMusic(prop.getProperty("music").equals("on"));
        GameConfiguration.setVibration(prop.getProperty("vibration").equals("on"));
    }


    /**
     * Until initialize or reset has run, these boxed getters return null.
     */
    public static Integer getBestScoreTime() {
        return bestScoreTime;
    }

    public static void setBestScoreTime(Integer bestScoreTime) {
        GameConfiguration.bestScoreTime = bestScoreTime;
    }

    public static Integer getLongestCombo() {
        return longestCombo;
    }

    public static void setLongestCombo(Integer longestCombo) {
        GameConfiguration.longestCombo = longestCombo;
    }

    public static Integer getTheme() {
        return theme;
    }

    public static void setTheme(Integer themeCode) {
        GameConfiguration.theme = themeCode;
    }

    public static Boolean getSound() {
        return sound;
    }

    public static void setSound(Boolean sound) {
        GameConfiguration.sound = sound;
    }

    public static Boolean getMusic() {
        return music;
    }

    public static void setMusic(Boolean music) {
        GameConfiguration.music = music;
    }

    public static Boolean getVibration() {
        return vibration;
    }

    public static void setVibration(Boolean vibration) {
        GameConfiguration.vibration = vibration;
    }

    public static Integer getQuickGame() {
        return quickGame;
    }

    public static void setQuickGame(Integer quickGame) {
        GameConfiguration.quickGame = quickGame;
    }

    public static Integer getTimeGame() {
        return timeGame;
    }

    public static void setTimeGame(Integer timeGame) {
        GameConfiguration.timeGame = timeGame;
    }

    public static Integer getComboGame() {
        return comboGame;
    }

    public static void setComboGame(Integer comboGame) {
        GameConfiguration.comboGame = comboGame;
    }

    public static Integer getCorrectAnswer() {
        return correctAnswer;
    }

    public static void setCorrectAnswer(Integer correctAnswer) {
        GameConfiguration.correctAnswer = correctAnswer;
    }

    public static Integer getWrongAnswer() {
        return wrongAnswer;
    }

    public static void setWrongAnswer(Integer wrongAnswer) {
        GameConfiguration.wrongAnswer = wrongAnswer;
    }

    /**
     * gameType changes only through this setter and is not persisted, so it is null until set and
     * is lost on restart.
     */
    public static Integer getGameType() {
        return gameType;
    }

    public static void setGameType(Integer gameType) {
        GameConfiguration.gameType = gameType;
    }

    /**
     * Writes the current fields over their keys and keeps any other keys in the file. When the
     * file is missing, nothing is written and the file is not created. Every field must be
     * non-null, or toString and unboxing throw NullPointerException.
     */
    public static void save() {
        Properties prop = new Properties();
        String storagePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.diginium.graphics/flags/config.conf";
        try {
            FileInputStream in = new FileInputStream(storagePath);
            prop.load(in);
            in.close();

            prop.setProperty("quickGame", GameConfiguration.getQuickGame().toString());
            prop.setProperty("timeGame", GameConfiguration.getTimeGame().toString());
            prop.setProperty("comboGame", GameConfiguration.getComboGame().toString());
            prop.setProperty("wrongAnswer", GameConfiguration.getWrongAnswer().toString());
            prop.setProperty("correctAnswer", GameConfiguration.getCorrectAnswer().toString());
            prop.setProperty("bestScoreTime", GameConfiguration.getBestScoreTime().toString());
            prop.setProperty("longestCombo", GameConfiguration.getLongestCombo().toString());
            prop.setProperty("theme", GameConfiguration.getTheme().toString());
            // Switches are written as "on" or "off" so that setValues reads them back unchanged.
            prop.setProperty("vibration", GameConfiguration.vibration ? "on" : "off");
            prop.setProperty("music", GameConfiguration.music ? "on" : "off");
            prop.setProperty("sound", GameConfiguration.sound ? "on" : "off");
            // The output stream is opened only after the input is closed, so the file is rewritten
            // in place with the merged properties.
            FileOutputStream out = new FileOutputStream(storagePath);
            prop.store(out, "configuration file");
            out.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Zeroes only the seven counters and records. Theme, sound, music and vibration keep whatever
     * the loaded file held, or the values in use when there is no file.
     */
    public static void resetStat() {
        Properties prop = new Properties();
        String storagePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.diginium.graphics/flags/config.conf";
        try {
            FileInputStream in = new FileInputStream(storagePath);
            prop.load(in);
            in.close();
        } catch (FileNotFoundException e) {
            // Same creation step as in reset, but here failures are printed.
            storagePath = Environment.getExternalStorageDirectory().toString();
            File f = new File(storagePath + "/Android/data/com.diginium.graphics/flags");
            f.mkdirs();
            f = new File(storagePath + "/Android/data/com.diginium.graphics/flags/config.conf");
            try {
                f.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // A new file holds no settings yet: it gets the ones in use.
            prop.setProperty("theme", GameConfiguration.getTheme().toString());
            // These read the current fields, which must already be non-null.
            prop.setProperty("vibration", GameConfiguration.vibration ? "on" : "off");
            prop.setProperty("music", GameConfiguration.music ? "on" : "off");
            prop.setProperty("sound", GameConfiguration.sound ? "on" : "off");

        } catch (IOException e) {
            // After a read error, prop may hold only part of the file, and the finally block still
            // writes it back with zeroed counters.
            e.printStackTrace();
        } finally {
            // Runs on every path, so the seven counters end at zero even when reading failed.
            prop.setProperty("quickGame", "0");
            prop.setProperty("timeGame", "0");
            prop.setProperty("comboGame", "0");
            prop.setProperty("correctAnswer", "0");
            prop.setProperty("wrongAnswer", "0");
            prop.setProperty("bestScoreTime", "0");
            prop.setProperty("longestCombo", "0");
            // Write errors are printed, not rethrown; the fields are still updated below.
            File f2 = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.diginium.graphics/flags/config.conf");
            try {
                FileOutputStream out = new FileOutputStream(f2);
                prop.store(out, "configuration file");
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reloads all fields from prop, so preferences in memory take the file's values. For
        // example, if the file has sound=off while the field is true and unsaved, sound becomes
        // false.
        setValues(prop);
    }
}
