/*
 * Holds a kind code and an ordered list of entries for one filter; shows turns a match into a show
 * decision, passing it through for white lists and inverting it for black lists.
 */
package com.zentania.sdk;

import java.util.ArrayList;

/**
 * Which foreground apps a persistent mini app shows over. Entries are package names or the
 * contextual tags "My Application", "Home Activity" and "Browser Application"; EntryScheduler
 * matches them. Kinds: 1 white list, 2 black list, 3 packages, 4 tags, 0 none.
 */
public class ZentaniaApplicationFilterList {
    int filterType;
    ArrayList<String> filterTags = new ArrayList<String>();

    /**
     * Package-private, so outside code can only build the two subclasses.
     */
    ZentaniaApplicationFilterList(int type) {
        filterType = type;
    }

    /**
     * Appends without checks, so duplicates and nulls are kept.
     */
    public void addFilter(String filter) {
        filterTags.add(filter);
    }

    /** Whether the entry shows, given whether the foreground app matches an entry of the list. */
    boolean shows(boolean matched) {
        return matched;
    }

    public static class WhiteList extends ZentaniaApplicationFilterList {
        public WhiteList() {
            super(1);
        }
    }

    public static class BlackList extends ZentaniaApplicationFilterList {
        public BlackList() {
            super(2);
        }

        @Override
        boolean shows(boolean matched) {
            return !matched;
        }
    }
}
