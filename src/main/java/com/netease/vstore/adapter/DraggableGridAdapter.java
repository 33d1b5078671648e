/*
 * Renders a grid of string labels and tracks one selected position, which getView paints black.
 * Display mode 1 gives every cell except position 0 a line background, and mode 2 gives the
 * unselected ones a dotted background. moveItem only keeps the selection on the same label when
 * another item moves. The caller must reorder the ArrayAdapter's own items separately.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class DraggableGridAdapter<T> extends ArrayAdapter<String> {

  private LayoutInflater inflater;
  /**
   * An index into the adapter's items; starts at 0.
   */
  private int selectedPosition = 0;
  private int displayMode = 1;
  /**
   * A scratch list that getItems refills on each call. The returned list is therefore the same
   * object every time and changes on the next call.
   */
  private List<String> items = new ArrayList<String>();
  private Context context;

  public DraggableGridAdapter(Context context, int textViewResourceId) {
    super(context, textViewResourceId);
    this.context = context;
    inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
    notifyDataSetChanged();
  }

  /**
   * Gets the position of the selected item.
   */
  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setDisplayMode(int displayMode) {
    this.displayMode = displayMode;
    notifyDataSetChanged();
  }

  /**
   * Sets the display mode and keeps the selected position in step with an
   * item moved from one position to another.
   * 
   * @param start
   *            position of the item to drag
   * @param newPosition
   *            desired position.
   */
  public void moveItem(int displayMode, int start, int newPosition) {
    // Example with selection 2: moving item 2 to 5 sets it to 5; moving item 0 to 4 lowers it to
    // 1; moving item 4 to 1 raises it to 3; moving item 0 to 1 leaves it at 2. A newPosition of -1
    // leaves the selection unchanged in every branch.
    this.displayMode = displayMode;
    if (selectedPosition == start) {
      if (newPosition != -1) {
        selectedPosition = newPosition;
      }
    } else if (selectedPosition > start) {
      if (newPosition >= selectedPosition) {
        selectedPosition--;
      }
    } else if (newPosition <= selectedPosition && newPosition != -1) {
      selectedPosition++;
    }
    notifyDataSetChanged();
  }

  /**
   * Gets the current ordering of items in the grid
   * 
   * @return The current ordering of items in the grid
   */
  public List<String> getItems() {
    items.clear();
    for (int i = 0; i < getCount(); i++) {
      items.add(getItem(i));
    }
    return items;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    CharSequence item = getItem(position);
    if (v == null) {
      // Inflated without a parent, so the root's layout params are not applied. The root must be a
      // TextView for the casts that follow.
      v = (TextView) inflater.inflate(R.layout.draggable_grid_item, null);
    }
    ((TextView) v).setText(item);
    
    switch (displayMode) {
      case 1:
        ((TextView) v).setTextColor(context.getResources().getColor(R.color.actionbar_title_text));
        // Background and colours are set on every call, because a convertView may still carry the
        // selected style from another position.
        if (position == 0) {
          ((TextView) v).setBackgroundResource(0);
        }else{
          ((TextView) v).setBackgroundResource(R.drawable.home_tab_line);
        }
        // In mode 1 the selected style overrides the earlier background, including at position 0.
        if (selectedPosition == position) {
          ((TextView) v).setBackgroundResource(R.color.black);
          ((TextView) v).setTextColor(context.getResources().getColor(R.color.action_bar_bg));
        }
        break;
      case 2:
        // In mode 2 position 0 is checked first, so it keeps the plain style even when it is
        // selected.
        if (position == 0) {
          ((TextView) v).setBackgroundResource(0);
          ((TextView) v).setTextColor(context.getResources().getColor(R.color.actionbar_title_text));
        } else if (selectedPosition == position) {
          ((TextView) v).setBackgroundResource(R.color.black);
          ((TextView) v).setTextColor(context.getResources().getColor(R.color.action_bar_bg));
        } else {
          ((TextView) v).setBackgroundResource(R.drawable.home_tab_dotted);
          ((TextView) v).setTextColor(context.getResources().getColor(R.color.actionbar_title_text));
        }
        break;
      // Any other mode only sets the text and leaves whatever styling a recycled view already had.
      default:
        break;
    }

    return v;
  }

}
