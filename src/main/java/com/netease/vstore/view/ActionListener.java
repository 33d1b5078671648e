package com.netease.vstore.view;

/**
 * A listener the old brand detail screen keeps for its views; nothing calls it.
 */
public interface ActionListener {
}
