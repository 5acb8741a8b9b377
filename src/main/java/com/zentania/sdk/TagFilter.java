/*
 * Only fixes the kind passed to ZentaniaApplicationFilterList; everything else is inherited.
 */
package com.zentania.sdk;

/** Filter kind 4: shows over the apps the listed contextual tags stand for. */
class TagFilter extends ZentaniaApplicationFilterList {
    TagFilter() {
        super(4);
    }
}
