package com.netease.vstore.view.expandable.animator;

/**
 * Item animator of the filter screen's category list.
 */
public class FilterItemAnimator extends ItemAnimatorBase {
}
