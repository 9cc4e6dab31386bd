/*
 * Names two settings, game mode and game type, as strings and gives each choice within them a
 * distinct small integer code.
 */
package com.tornetia.worldflagsquiz.config;

public class ConfigurationConstant {


    public static String GAME_MODE = "GAME_MODE";
    public static Integer QUICK_MODE = 0;
    public static Integer TIME_MODE = 1;
    public static Integer COMBO_MODE = 2;
    public static String GAME_TYPE = "GAME_TYPE";
    public static Integer FLAGS_TYPE = 0;
    public static Integer NAMES_TYPE = 1;
}
