/*
 * Supplies the fast scroller's bubble text for an adapter position.
 */
package com.zalmenix.playerpro.widgets;

public interface SectionIndexer {
    String getSectionText(int position);
}
