/*
 * Hooks called on recycle, detach and attach of a holder.
 */
package com.netease.vstore.vholder;

public interface CountDownController {

  void onRecycle();

  void onDetach();

  void onAttach();

}
