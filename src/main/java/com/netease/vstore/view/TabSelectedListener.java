package com.netease.vstore.view;

/**
 * Keeps SizeTabLayout's selected index and reports the chosen size to its listener.
 */
class TabSelectedListener implements SingleSelectViewGroup.OnItemSelectedListener {
    final SizeTabLayout layout;

    TabSelectedListener(SizeTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemSelected(int oldIndex, int newIndex) {
        layout.selectedIndex = newIndex;
        if (layout.sizeChangeListener != null) {
            layout.sizeChangeListener.onSizeSelected(newIndex);
        }
    }
}
