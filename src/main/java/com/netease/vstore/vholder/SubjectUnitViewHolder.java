/*
 * Shows a subject unit as a background image with a title and subtitle. The constructor attaches
 * one SubjectClickListener to the image. setWidth stores the width that bindUnit uses to set the
 * image height for a new ratio. bindUnit stores the SubjectUnit for the listener, applies padding
 * and divider visibility, then fills or hides each view.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.SubjectUnit;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.util.common.LayoutSizeUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class SubjectUnitViewHolder extends UnitHolder{

    Context context;
    SubjectUnit subjectUnit;

    private RelativeLayout layout;
    private LoadingImageView image;
    private TextView title;
    private TextView subTitle;
    private View divider;
    /**
     * -1 means no ratio has been applied yet.
     */
    private double ratio=-1;
    /**
     * Holds the width passed to setWidth. bindUnit reads it, so setWidth should run before
     * bindUnit.
     */
    private int position;

    public SubjectUnitViewHolder(View v) {
        super(v);
        context = v.getContext();

        image = (LoadingImageView) v.findViewById(R.id.image);
        // Attached once here. It still opens the right link after a rebind because it reads
        // subjectUnit at click time.
        image.setOnClickListener(new SubjectClickListener(this));

        title = (TextView) v.findViewById(R.id.title);
        subTitle = (TextView) v.findViewById(R.id.sub_title);
        layout = (RelativeLayout) v.findViewById(R.id.relative_layout);
        divider = v.findViewById(R.id.horizontal_line);
    }

    @Override
    public void bindUnit(UnitVO u) {
        super.bindUnit(u);
        // The cast requires unitContent to be a SubjectUnit. It is stored first so the click
        // listener sees the current unit.
        subjectUnit = (SubjectUnit)u.unitContent;
        // Only recompute the image height when the ratio changes
        if (u.ratio != 0 && (ratio != u.ratio || ratio == -1)) {
            ratio = u.ratio;
            // Sizes are computed for one item with no spacing across the stored width. The second
            // entry sets the image height, and a ratio of 0 keeps the current height.
            int sizes[] = LayoutSizeUtil.computeSizesFromWidth(1.0, 0, ratio, position);
            int height = sizes[1];
            image.getLayoutParams().height = height;
        }
        ViewUtil.setPadding(layout, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0, DisplayUtils.dpToPx(context, DisplayUtils.halfRounded(u.sidePadding)), 0);
        // GONE, so a hidden divider takes no space.
        if (u.unitDivider == 0) divider.setVisibility(View.GONE);
        else divider.setVisibility(View.VISIBLE);
        // An empty bgUrl hides the image with INVISIBLE, keeping its space.
        if (!TextUtils.isEmpty(subjectUnit.bgUrl)) {
            image.setLoadingImage(subjectUnit.bgUrl);
            image.setVisibility(View.VISIBLE);
        } else image.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(subjectUnit.name)) {
            title.setText(subjectUnit.name);
            title.setVisibility(View.VISIBLE);
        } else title.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(subjectUnit.subName)) {
            subTitle.setText(subjectUnit.subName);
            subTitle.setVisibility(View.VISIBLE);
        } else subTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the width for the next bindUnit.
     */
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        position = width;
    }


}
