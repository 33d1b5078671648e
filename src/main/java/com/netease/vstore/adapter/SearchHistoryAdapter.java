/*
 * Fills a fixed set of search history slots from a list of keywords and reports a tapped keyword
 * through a Handler. setHistory replaces the keywords, and bindHolder fills or blanks each slot.
 * The holder's click listener reads the keyword stored on the holder at click time.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter{

    private List<String> items = new ArrayList<String>();
    private Context context;
    private Handler handler;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchHistoryHolder) holder, position);
    }

    public SearchHistoryAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setHistory(List<String> historyList) {
        // A null or empty list is ignored, so the previous history stays on screen.
        if (historyList == null || historyList.size() == 0) return;
        items.clear();
        // The keywords are copied into items, so later changes by the caller do not show without
        // another call.
        items.addAll(historyList);
        notifyDataSetChanged();
    }

    public SearchHistoryHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_search_history_layout, parent, false);
        SearchHistoryHolder holder = new SearchHistoryHolder(itemView, handler);
        return holder;
    }

    public void bindHolder(SearchHistoryHolder holder, int position) {
        // Only the first six keywords can show. A slot past the end of the list is blanked and its
        // keyword set to null, and the click listener ignores a null keyword.
        if (items.size() > position) {
            String keyword = items.get(position);
            holder.textView.setText(keyword);
            holder.keyword = keyword;
            return;
        }
        holder.textView.setText("");
        holder.keyword = null;
    }

    // Always shows a fixed number of slots; unused ones stay empty
    @Override
    public int getItemCount() {
        return 6;
    }

    public static class SearchHistoryHolder extends RecyclerView.ViewHolder {

        TextView textView;
        String keyword;

        public SearchHistoryHolder(View itemView, final Handler handler) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.search_history_text);
            // The listener is attached once per holder and reads keyword when clicked, so it
            // follows each rebind.
            itemView.setOnClickListener(new SearchHistoryClickListener(this, handler));
        }

    }

}
