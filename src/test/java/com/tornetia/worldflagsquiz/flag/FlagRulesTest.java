/*
 * Unit tests of FlagCollection and FlagSelection on an in-memory countries_db whose rows are
 * id;name;abbreviation;continent, read up to a line that says end. They check how many rows are
 * read, the move of a flag into the first or last quarter of the collection, and that a selection
 * offers four distinct flags with the collection's first flag as the answer.
 */
package com.tornetia.worldflagsquiz.flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.Set;

public class FlagRulesTest {

    /** A countries_db of the given size, with a row after its end line. */
    private static FlagCollection flags(int size) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= size; i++) {
            rows.append(i).append(";Country ").append(i).append(";c").append(i).append(";Europe\n");
        }
        // The row after end must be skipped, so a size of exactly 5 proves reading stops at that
        // line.
        rows.append("end\n99;After the end;late;Asia\n");
        return new FlagCollection(new ByteArrayInputStream(rows.toString().getBytes()));
    }

    @Test
    public void rowsAreReadUpToTheEndLine() {
        FlagCollection flags = flags(5);
        assertEquals(5, flags.size());
        assertTrue(flags.contains(new Flag(3, "Country 3", "c3", "Europe")));
    }

    @Test
    public void aMissedFlagMovesToTheFirstQuarterAndAFoundOneToTheLast() {
        FlagCollection flags = flags(21);
        // With 21 flags the asserts take the first quarter as indexes 0 to 4 and the last as 15 to
        // 20; the size check shows a move neither adds nor drops a flag.
        for (int n = 0; n < 50; n++) {
            Flag flag = flags.get(10);
            flags.putFlagInFirstSection(flag);
            assertTrue(flags.indexOf(flag) < 5);
            flags.putFlagInLastSection(flag);
            assertTrue(flags.indexOf(flag) >= 15);
            assertEquals(21, flags.size());
        }
    }

    @Test
    public void theQueuesFirstFlagIsTheAnswerAmongFourDistinctFlags() {
        FlagCollection flags = flags(5);
        FlagSelection selection = new FlagSelection(flags);
        for (int n = 0; n < 50; n++) {
            selection.generateSelection();
            // The answer is always the flag at index 0 of the collection, and the set of
            // abbreviations proves the four shown are different.
            assertEquals(flags.get(0), selection.getChosenFlag());
            Set<String> shown = new HashSet<>();
            for (Flag flag : selection.getSelectedFlags()) {
                shown.add(flag.getAbbreviation());
            }
            assertEquals(4, shown.size());
            assertTrue(shown.contains(flags.get(0).getAbbreviation()));
            // Reshuffled so the next round is checked against whatever flag is now first.
            flags.shakeFlags();
        }
    }
}
