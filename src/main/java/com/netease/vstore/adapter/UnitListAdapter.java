/*
 * Renders a feed of mixed units in which each UnitVO's unitId doubles as its RecyclerView view
 * type. loadUnits replaces the list and appendUnits adds a page; both go through addUnits, which
 * flattens the groups of a MutativeUnitListReturn into one list. Each group can contribute a built
 * group head (type 1) followed by its non-null units, and in some modes the list ends with a
 * load-more item (type 3). onCreateViewHolder picks a layout and holder class per type,
 * onBindViewHolder gives each UnitHolder its unit after setting the subMode width, and
 * onViewRecycled releases holders of types 3, 101 and 109. Flash-sale units (401, 402) get their
 * items' end times computed from countdowns as they are added.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.FlashSaleItemVO;
import com.netease.service.protocol.meta.FlashSaleUnit;
import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.protocol.meta.UnitAddMore;
import com.netease.service.protocol.meta.UnitGroupHead;
import com.netease.service.protocol.meta.UnitGroupVO;
import com.netease.service.protocol.meta.UnitVO;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.helper.TimeUtil;
import com.netease.vstore.vholder.BannerUnitViewHolder;
import com.netease.vstore.vholder.DividerUnitHolder;
import com.netease.vstore.vholder.DoubleProductHolder;
import com.netease.vstore.vholder.FlashSaleBannerHolder;
import com.netease.vstore.vholder.FlashSaleShopViewHolder;
import com.netease.vstore.vholder.HeadlineHolder;
import com.netease.vstore.vholder.HorizontalImageUnitHolder;
import com.netease.vstore.vholder.ImageTextViewHolder;
import com.netease.vstore.vholder.LeftImageViewHolder;
import com.netease.vstore.vholder.LoadMoreUnitHolder;
import com.netease.vstore.vholder.MixedImageUnitHolder;
import com.netease.vstore.vholder.MultipleImage2ViewHolder;
import com.netease.vstore.vholder.MultipleImageViewHolder;
import com.netease.vstore.vholder.PoUnitViewHolder;
import com.netease.vstore.vholder.PrdtPairHolder;
import com.netease.vstore.vholder.ProductWithSubImageHolder;
import com.netease.vstore.vholder.ShopUnitViewHolder;
import com.netease.vstore.vholder.SingleImageHolder;
import com.netease.vstore.vholder.SingleImageUnitViewHolder;
import com.netease.vstore.vholder.SingleProductHolder;
import com.netease.vstore.vholder.SingleTextUnitViewHolder;
import com.netease.vstore.vholder.SubjectUnitViewHolder;
import com.netease.vstore.vholder.ThreeImageViewHolder;
import com.netease.vstore.vholder.UnitGroupHeadViewHolder;
import com.netease.vstore.vholder.UnitHolder;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnitListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Pull-to-refresh container handed to the banner (101) and multi-image (108, 206) holders.
     */
    private PtrFrameLayout refreshLayout;
    private LayoutInflater inflater;
    /**
     * Shared product state handed to the product holders of types 201, 203, 204 and 205.
     */
    private ProductListState productData;
    /** 是否自动加载 */
    protected boolean autoLoad = true;

    /**
     * Flattened feed: group heads, units and an optional trailing load-more item, in display
     * order.
     */
    private List<UnitVO> units;

    /**
     * Set by loadUnits; only the values 1, 2 and 100 or above add the load-more item.
     */
    private int mode;

    /**
     * Passed to every holder's setWidth on each bind.
     */
    private int subMode;

    private android.support.v4.app.Fragment fragment;

    /**
     * This constructor leaves refreshLayout, fragment and productData null, and the holders that
     * take them receive null.
     */
    public UnitListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public UnitListAdapter(Context context, PtrFrameLayout refreshLayout, android.support.v4.app.Fragment fragment, ProductListState productData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.refreshLayout = refreshLayout;
        this.productData = productData;
        this.fragment = fragment;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Holders that are not UnitHolder are skipped. The casts rely on each view type mapping to
        // the holder class chosen in onCreateViewHolder.
        if (holder instanceof UnitHolder) {
            switch (holder.getItemViewType()) {
                case 3:
                    ((LoadMoreUnitHolder)holder).release();
                    break;
                case 101:
                    ((BannerUnitViewHolder)holder).onDetach();
                    break;
                case 109:
                    ((HeadlineHolder)holder).stopScroll();
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The unitId is the view type, so every unit's id must match a case in onCreateViewHolder.
        return units == null || units.size() == 0 ? 0 : units.get(position).unitId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UnitHolder holder = null;
        // Types not listed here leave holder null, so any unitId that reaches the list must be one
        // of these cases.
        switch (viewType) {
            case 1:
                // v is declared in this case but stays in scope for the whole switch, which is why
                // the later cases assign it without declaring it.
                View v = inflater.inflate(R.layout.item_unit_group_head_layout, parent, false);
                holder = new UnitGroupHeadViewHolder(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_unit_add_more_layout, parent, false);
                holder = new LoadMoreUnitHolder(v);
                break;
            case 100:
                v = inflater.inflate(R.layout.item_unit_margin_divider_layout, parent, false);
                holder = new DividerUnitHolder(v, context);
                break;
            case 101:
                v = inflater.inflate(R.layout.item_unit_banner_image_layout, parent, false);
                // The banner receives the pull-to-refresh layout along with its view.
                holder = new BannerUnitViewHolder(v);
                ((BannerUnitViewHolder)holder).setPtrParent(refreshLayout);
                break;
            case 102:
                v = inflater.inflate(R.layout.item_unit_2_image_layout, parent, false);
                holder = new SingleImageHolder(v, context);
                break;
            case 109:
                v = inflater.inflate(R.layout.item_unit_scroll_text_layout, parent, false);
                holder = new HeadlineHolder(v);
                break;
            case 103:
                v = inflater.inflate(R.layout.item_unit_3_image_layout, parent, false);
                holder = new ThreeImageViewHolder(v);
                break;
            case 104:
                v = inflater.inflate(R.layout.item_unit_3_image_mixed_layout, parent, false);
                holder = new LeftImageViewHolder(v);
                break;
            case 105:
                v = inflater.inflate(R.layout.item_unit_4_image_layout, parent, false);
                holder = new SingleImageUnitViewHolder(v);
                break;
            case 106:
                v = inflater.inflate(R.layout.item_unit_5_image_layout, parent, false);
                holder = new HorizontalImageUnitHolder(v);
                break;
            case 107:
                v = inflater.inflate(R.layout.item_unit_5_mixed_image_layout, parent, false);
                holder = new MixedImageUnitHolder(v);
                break;
            case 108:
                // Types 108 and 206 inflate the same layout but use different holder classes.
                v = inflater.inflate(R.layout.item_unit_multiple_image_layout, parent, false);
                holder = new MultipleImageViewHolder(v, refreshLayout);
                break;
            case 110:
                v = inflater.inflate(R.layout.item_unit_3_image_text_layout, parent, false);
                holder = new ImageTextViewHolder(v);
                break;
            case 111:
                v = inflater.inflate(R.layout.item_unit_text_layout, parent, false);
                holder = new SingleTextUnitViewHolder(v);
                break;

            case 401:
                v = inflater.inflate(R.layout.item_unit_banner_flash_sale_layout, parent, false);
                holder = new FlashSaleBannerHolder(v);
                break;
            case 402:
                v = inflater.inflate(R.layout.item_unit_flash_sale_shop_layout, parent, false);
                holder = new FlashSaleShopViewHolder(v);
                break;
            case 403:
                v = inflater.inflate(R.layout.item_unit_subject_layout, parent, false);
                holder = new SubjectUnitViewHolder(v);
                break;
            case 404:
                v = inflater.inflate(R.layout.item_unit_shop_layout, parent, false);
                holder = new ShopUnitViewHolder(v);
                break;
            case 405:
                v = inflater.inflate(R.layout.item_unit_po_layout, parent, false);
                holder = new PoUnitViewHolder(v);
                break;
            // prdt
            case 201:
                v = inflater.inflate(R.layout.item_unit_2_prdt_layout, parent, false);
                // Product holders share fragment and productData with the adapter.
                holder = new PrdtPairHolder(v, fragment, productData);
                break;
            case 203:
                v = inflater.inflate(R.layout.item_unit_prdt_simple_1_layout, parent, false);
                holder = new SingleProductHolder(v, fragment, productData);
                break;
            case 204:
                v = inflater.inflate(R.layout.item_unit_prdt_simple_2_layout, parent, false);
                holder = new DoubleProductHolder(v, fragment, productData);
                break;
            case 205:
                v = inflater.inflate(R.layout.item_unit_prdt_simple_1_horizen_layout, parent, false);
                holder = new ProductWithSubImageHolder(v, fragment, productData);
                break;
            case 206:
                v = inflater.inflate(R.layout.item_unit_multiple_image_layout, parent, false);
                holder = new MultipleImage2ViewHolder(v, refreshLayout);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof UnitHolder) {
            // Positions index the flattened list directly, so group heads and the load-more item
            // each take one position.
            UnitVO unitVO = units.get(position);
            ((UnitHolder)viewHolder).setWidth(subMode);
            ((UnitHolder)viewHolder).bindUnit(unitVO);
        }
    }

    @Override
    public int getItemCount() {
        return units == null || units.size() == 0 ? 0 : units.size();
    }

    /**
     * Rebuilds from scratch: addUnits is called with append false, so group heads are included,
     * and the full refresh redraws every row.
     */
    public void loadUnits(MutativeUnitListReturn mulr, int mode, int subMode) {
        this.mode = mode;
        this.subMode = subMode;
        if (units == null) {
            units = new ArrayList<>();
        } else {
            units.clear();
        }
        addUnits(mulr, false);
        notifyDataSetChanged();
    }

    /**
     * Requires a prior loadUnits and a non-empty list. The last item is removed on the assumption
     * that it is the load-more item, and new units are added without group heads. For example,
     * with 10 items the item at index 9 is dropped, the first new unit lands at index 9, and 10 is
     * returned. synchronized serialises concurrent appends on the same adapter.
     */
    public synchronized int appendUnits(MutativeUnitListReturn mulr) {
        int index = getItemCount();
        notifyItemRemoved(index - 1);
        units.remove(index - 1);
        addUnits(mulr, true);
        notifyDataSetChanged();
        return index;
    }

    private void addUnits(MutativeUnitListReturn mulr, boolean append) {
        if (mulr != null) {
            for (UnitGroupVO group : mulr.list) {
                if (group != null) {
                    if (!append) {
                        // Heads are only built on a full load, so appended pages never repeat a
                        // group title.
                        UnitGroupHead unitGroupHead = new UnitGroupHead(1);
                        unitGroupHead.name = group.name;
                        unitGroupHead.icon = group.icon;
                        unitGroupHead.id = group.id;
                        unitGroupHead.showMore = group.showMore;
                        unitGroupHead.summary = group.summary;
                        unitGroupHead.countDownTime = group.countDownTime;
                        unitGroupHead.endTime = group.endTime;
                        unitGroupHead.poStatus = group.poStatus;
                        unitGroupHead.moreLink = group.moreLink;
                        unitGroupHead.titleHigh = group.titleHigh;
                        unitGroupHead.titleColor = group.titleColor;
                        // The head is shown only if one of name, icon, showMore, summary,
                        // countDownTime or endTime is set. id, poStatus, moreLink, titleHigh or
                        // titleColor alone do not make it appear.
                        if (unitGroupHead.name != null || unitGroupHead.icon != null
                                || unitGroupHead.showMore != 0 || unitGroupHead.summary != null
                                || unitGroupHead.countDownTime != 0 || unitGroupHead.endTime != 0) {
                            units.add(unitGroupHead);
                        }
                    }
                    // A group with no units contributes only its head, if that was added.
                    if (group.unitList == null || group.unitList.length == 0) {
                        continue;
                    }
                    UnitVO[] unitList = group.unitList;
                    for (UnitVO unitItem : unitList) {
                        // Null entries are skipped so that getItemViewType never reads a null
                        // unit.
                        if (unitItem != null) {
                            fillFlashSaleEndTimes(unitItem);
                            units.add(unitItem);
                        }
                    }
                }
            }
            // The load-more item is added when the response has at least one group and the mode is
            // 1, 2 or 100 or above. For example, mode 3 gets no load-more item, while mode 100
            // gets one carrying hasNext.
            if (mulr.list.length != 0 && (1 == mode || 2 == mode || 100 <= mode)) {
                units.add(new UnitAddMore(3, mulr.hasNext));
            }
        }
    }

    private void fillFlashSaleEndTimes(UnitVO unitItem) {
        // Only types 401 and 402 are treated here, and their unitContent must be a FlashSaleUnit.
        if (unitItem.unitId == 401 || unitItem.unitId == 402) {
            FlashSaleItemVO[] list = ((FlashSaleUnit) unitItem.unitContent).list;
            if (list != null && list.length > 0) {
                for (FlashSaleItemVO saleItemVO : list) {
                    // endTime is derived from countDownTime through TimeUtil.futureTime once, when
                    // the unit is added, rather than on each bind.
                    saleItemVO.endTime = TimeUtil.futureTime(saleItemVO.countDownTime);
                }
            }
        }
    }


}
