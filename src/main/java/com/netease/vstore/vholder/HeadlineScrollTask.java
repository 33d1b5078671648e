/*
 * One scroll step: shows the next headline entry, records it as current and reposts itself three
 * seconds later, and stops the chain when the list is empty.
 */
package com.netease.vstore.vholder;

class HeadlineScrollTask implements Runnable {
    final HeadlineHolder holder;

    HeadlineScrollTask(HeadlineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.scrollUnit.textList.length == 0)
            return;
        if (holder.scrollPosition >= holder.scrollUnit.textList.length) {
            holder.scrollPosition = 0;
        }
        holder.scrollText.setTextAndScrollUp(holder.scrollUnit.textList[holder.scrollPosition].id);
        holder.currentIndex = holder.scrollPosition;
        holder.scrollPosition++;
        holder.handler.postDelayed(holder.scrollTask, 3000L);
    }
}
