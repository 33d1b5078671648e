/*
 * Shows a subject page as a RecyclerView whose first row is a header image and whose later rows
 * are one sub-subject each: a banner image above a nested two-per-row product list. Position 0 has
 * view type 1, and position p > 0 reads subSubjects[p-1] and rowData[p-1]. rowData is built only
 * by setSubject, which wraps each sub-subject's prdtList in a ProductEmptyList, so setSubject must
 * run before any sub-subject row binds. Each such bind attaches a fresh ProductPairAdapter and
 * CustomLinearLayoutManager to the nested list.
 */
package com.netease.vstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.SubSubjectVO;
import com.netease.service.protocol.meta.SubjectDetailVO;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.filter.ProductEmptyList;
import com.netease.vstore.view.CustomLinearLayoutManager;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.LoadingImageViewSuppl;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SubjectDetailVO subject = new SubjectDetailVO();
    private BaseToolbarActivity activity;

    private List<SubSubjectVO> subSubjects;

    /**
     * One ProductEmptyList per sub-subject, index-aligned with subSubjects.
     */
    private List<ProductEmptyList> rowData;

    private int screenWidth;

    private int imageHeight;

    private int imageWidth;

    public SubjectDetailAdapter(SubjectDetailVO subject, BaseToolbarActivity activity) {
        this.activity = activity;
        this.subject = subject;
        if (this.subject != null) {
            // The constructor sets subSubjects but not rowData; rowData stays null until
            // setSubject runs.
            subSubjects = this.subject.subSubjectList;
        }
        screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        // The banner height is 14% of the screen width, truncated. For example, 1080 px gives 151
        // (from 151.2).
        imageHeight = (int) (screenWidth * 0.14f);
        imageWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so null subSubjects still give one row and 3
        // sub-subjects give 4.
        return subSubjects == null ? 1 : subSubjects.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            TopImageViewHolder viewHolder = (TopImageViewHolder) holder;
            // The header loads only when imageUrl is set, at full screen width with 0 passed as
            // the height.
            if (subject.imageUrl != null) {
                viewHolder.topImage.loadImage(subject.imageUrl, imageWidth, 0);
            }
        } else {
            SubSubjectViewHolder vh = (SubSubjectViewHolder) holder;
            // A new adapter per bind makes a recycled holder's nested list show this row's
            // products rather than those of the row it last held.
            ProductPairAdapter adapter = new ProductPairAdapter(rowData.get(position - 1), activity);
            CustomLinearLayoutManager manager = new CustomLinearLayoutManager(activity);
            vh.subRecyclerView.setLayoutManager(manager);
            vh.subRecyclerView.setAdapter(adapter);
            if (subSubjects.get(position - 1).imageUrl != null) {
                vh.image.setLoadingImage(subSubjects.get(position - 1).imageUrl);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.top_subject_image_layout, null);
            TopImageViewHolder topHolder = new TopImageViewHolder(v);
            topHolder.topImage = (LoadingImageViewSuppl)v.findViewById(R.id.top_subject_img);
            holder = topHolder;
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_sub_subject_list_layout, null);
            SubSubjectViewHolder vh = new SubSubjectViewHolder(v);
            vh.image = (LoadingImageView)v.findViewById(R.id.subject_img);
            // The banner is sized in code to full screen width by imageHeight, replacing the size
            // given by the layout.
            ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = imageHeight;
            vh.image.setLayoutParams(layoutParams);
            vh.subRecyclerView = (RecyclerView)v.findViewById(R.id.sub_subject_prdts) ;
            holder = vh;
        }
        return holder;
    }

    /**
     * If the new subject is null, subSubjects keeps its previous list. The method does not notify
     * the adapter, so the caller must refresh the list afterwards.
     */
    public void setSubject(SubjectDetailVO subject) {
        this.subject = subject;
        if (this.subject != null) {
            subSubjects = this.subject.subSubjectList;
        }
        if (rowData == null)
            rowData = new ArrayList<>();
        // Cleared before refilling, so rowData[i] always corresponds to subSubjects[i] of the
        // current subject.
        rowData.clear();
        for (SubSubjectVO subSubject : subSubjects) {
            ProductEmptyList id = new ProductEmptyList();
            id.items.addAll(subSubject.prdtList);
            rowData.add(id);
        }
    }

    /**
     * topImage is assigned by onCreateViewHolder right after construction, not by this
     * constructor.
     */
    class TopImageViewHolder extends RecyclerView.ViewHolder {
        public LoadingImageViewSuppl topImage;

        public TopImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SubSubjectViewHolder extends RecyclerView.ViewHolder {
        public LoadingImageView image;
        public RecyclerView subRecyclerView;

        public SubSubjectViewHolder(View itemView) {
            super(itemView);
        }
    }
}
