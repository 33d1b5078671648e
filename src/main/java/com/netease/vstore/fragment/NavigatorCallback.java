/*
 * Turns the server's navigator list into FragmentHome's category tabs and grid, and keeps a copy
 * in preferences as four parallel string lists: Name, Sort, Type and Target. While "isNotSorted"
 * is true, or when the stored entries differ from the server's, the server order is applied and
 * saved. When they match, the stored order is restored through populateNavigators. Both paths end
 * with a tip event for a type-1 current page, and errors set the networkFailed or loadFailed flag
 * that HomeRefreshHandler reads on the next pull.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.protocol.meta.NavigatorListResult;
import com.netease.service.protocol.meta.NavigatorVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.PreferenceUtil;
import com.netease.vstore.helper.LoadingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class NavigatorCallback implements RequestCallback<NavigatorListResult> {

    final FragmentHome outerFragment;

    NavigatorCallback(FragmentHome fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onSuccess(NavigatorListResult result) {
        // finish is told whether the pager was empty before this response was applied, since the
        // tabs are only rebuilt below.
        outerFragment.sortCallback.finish(outerFragment.pagerAdapter.getCount() == 0);
        // Once data arrives the pull-to-refresh frame is hidden and both failure flags are
        // cleared.
        outerFragment.ptrFrame.setVisibility(View.GONE);
        outerFragment.networkFailed = outerFragment.loadFailed = false;

        NavigatorVO[] navigatorVOs = result.list;

        outerFragment.sorts.clear();
        outerFragment.targets.clear();
        outerFragment.types.clear();
        outerFragment.names.clear();

        // "isNotSorted" defaults to true, so when the key has never been stored this branch lays
        // out the server order.
        if (PreferenceUtil.getBoolean(outerFragment.context, "isNotSorted", true)) {
            for (NavigatorVO vo : navigatorVOs) {
                outerFragment.addNavigator(vo.type, vo.target, vo.name);
                outerFragment.gridAdapter.add(vo.name);
                outerFragment.navigatorMap.put(vo.name, vo);
                outerFragment.names.add(vo.name);
                outerFragment.sorts.add(vo.sort + "");
                outerFragment.types.add(vo.type + "");
                outerFragment.targets.add(vo.target);
            }
            PreferenceUtil.putStringList(outerFragment.context, "Sort", outerFragment.sorts);
            PreferenceUtil.putStringList(outerFragment.context, "Type", outerFragment.types);
            PreferenceUtil.putStringList(outerFragment.context, "Target", outerFragment.targets);
            PreferenceUtil.putStringList(outerFragment.context, "Name", outerFragment.names);
            // Four columns, with rows at count / 4 rounded up; 6 names give 2 rows.
            outerFragment.gridPager.setRowCount((outerFragment.gridAdapter.getCount() + 3) / 4);
            outerFragment.gridPager.setColCount(4);
            outerFragment.titleViewPager.setAdapter(outerFragment.pagerAdapter);
            outerFragment.tabLayout.setViewPager(outerFragment.titleViewPager);
        } else {
            //判断本地保存与服务器返回是否相同，如果不相同，展示服务器数据
            boolean isSame = true;
            List<NavigatorVO> list = new ArrayList<>();

            List<String> namesList = PreferenceUtil.getStringList(outerFragment.context, "Name");
            // A different count is a mismatch at once; with equal counts each stored entry is
            // rebuilt and looked up in the server array.
            if (navigatorVOs.length == namesList.size()) {
                list.clear();
                list.addAll(Arrays.asList(navigatorVOs));
                outerFragment.sorts.clear();
                outerFragment.targets.clear();
                outerFragment.types.clear();
                // The field lists are replaced by the stored ones, which were written together
                // with Name, so index i lines up across all four.
                outerFragment.sorts = PreferenceUtil.getStringList(outerFragment.context, "Sort");
                outerFragment.targets = PreferenceUtil.getStringList(outerFragment.context, "Target");
                outerFragment.types = PreferenceUtil.getStringList(outerFragment.context, "Type");
                for (int i = 0; i < namesList.size(); i++) {
                    NavigatorVO vo = new NavigatorVO();
                    vo.setName(namesList.get(i));
                    vo.setSort(Integer.parseInt(outerFragment.sorts.get(i)));
                    vo.setType(Integer.parseInt(outerFragment.types.get(i)));
                    vo.setTarget(outerFragment.targets.get(i));
                    // The lookup uses list.contains, so NavigatorVO.equals decides a match and
                    // position is ignored: server [A, B, C] and stored [C, A, B] count as the
                    // same. The first miss ends the loop.
                    if (!list.contains(vo)) {
                        isSame = false;
                        break;
                    }
                }
            } else {
                isSame = false;
            }
            if (isSame) {
                // On a match the stored name order is shown and "isNotLongClick" is reset to true.
                outerFragment.populateNavigators(PreferenceUtil.getStringList(outerFragment.context, "Name"), true);
                PreferenceUtil.putBoolean(outerFragment.context, "isNotLongClick", true);
            } else {
                outerFragment.sorts.clear();
                outerFragment.targets.clear();
                outerFragment.types.clear();
                outerFragment.names.clear();
                // On a mismatch navigatorMap is cleared as well, and the server order overwrites
                // the stored lists.
                outerFragment.navigatorMap.clear();
                for (NavigatorVO vo : navigatorVOs) {
                    outerFragment.addNavigator(vo.type, vo.target, vo.name);
                    outerFragment.gridAdapter.add(vo.name);
                    outerFragment.navigatorMap.put(vo.name, vo);
                    outerFragment.names.add(vo.name);
                    outerFragment.sorts.add(vo.sort + "");
                    outerFragment.types.add(vo.type + "");
                    outerFragment.targets.add(vo.target);
                }
                PreferenceUtil.putStringList(outerFragment.context, "Sort", outerFragment.sorts);
                PreferenceUtil.putStringList(outerFragment.context, "Type", outerFragment.types);
                PreferenceUtil.putStringList(outerFragment.context, "Target", outerFragment.targets);
                PreferenceUtil.putStringList(outerFragment.context, "Name", outerFragment.names);
                // Same four-column rounding as above: 8 names give (8 + 3) / 4 = 2 rows, and 9
                // give 3.
                outerFragment.gridPager.setRowCount((outerFragment.gridAdapter.getCount() + 3) / 4);
                outerFragment.gridPager.setColCount(4);
                outerFragment.titleViewPager.setAdapter(outerFragment.pagerAdapter);
                outerFragment.tabLayout.setViewPager(outerFragment.titleViewPager);
            }
        }

        // Log the visit when the current page is a secondary theme (type 1 with an id of at least 100)
        if (1 == outerFragment.pagerAdapter.getType2(outerFragment.titleViewPager.getCurrentItem()) &&
                100 <= Integer.parseInt(outerFragment.pagerAdapter.getTarget2(outerFragment.titleViewPager.getCurrentItem()))) {
            // Because of &&, parseInt only runs for type-1 pages, so only their targets must be
            // numeric.
            LoadingHelper.showTipWithAction("Home", "ToSecondaryTheme",
                    outerFragment.pagerAdapter.getTarget2(outerFragment.titleViewPager.getCurrentItem()).toString());
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // The empty flag passed on is whether the pager has no pages yet, so an error after tabs
        // are loaded is reported as non-empty.
        outerFragment.sortCallback.onResultReceived(outerFragment.getActivity(), outerFragment.pagerAdapter.getCount() == 0, errorCode, message);
        // Code -10000 marks a network failure and every other code a load failure; onSuccess
        // clears both.
        if (errorCode == -10000) {
            outerFragment.networkFailed = true;
        } else {
            outerFragment.loadFailed = true;
        }
    }

    @Override
    public Object getTag() {
        return outerFragment;
    }

}
