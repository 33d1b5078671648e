/*
 * Runs the category tab: a list of first-level categories on the left and a container on the right
 * whose child fragment changes with the selection. The list starts with just two fixed items, and
 * CategoryListCallback widens it once the category request succeeds. The request is sent from
 * onShow or onLoad until listLoaded is true. The first item shows a FragmentHome2, a middle item a
 * FragmentSecondCategory for that category's id, and the last item a FragmentBrands.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.CategoryListResult;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.FirstCategoryAdapter;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

/**
 * 分类Tab
 */
public class FragmentCategory extends BaseFragment implements AdapterView.OnItemClickListener, CategoryPageLifecycle {

    private ListView listView;
    FirstCategoryAdapter categoryAdapter;

    /**
     * Parent-only categories in list order; element i backs list row i + 1.
     */
    CategoryExtendVO[] categoryList;
    /**
     * Names shown in the left list: a fixed first item, one per category, and a fixed last item.
     */
    String[] categoryNames;
    /**
     * Three quarters of the screen width, passed to the home fragment as fragment_width.
     */
    private int panelWidth;
    /**
     * True after a successful category request; while false, onShow and onLoad send the request
     * again.
     */
    boolean listLoaded;

    private FragmentBrands brandFragment;
    private FragmentSecondCategory secondCategoryFragment;
    private FragmentHome2 homeFragment;

    private int requestType = 2;
    boolean loadFailed = false;
    boolean networkFailed = false;

    private RequestCallback<CategoryListResult> categoryCallback = new CategoryListCallback(this);

    public static FragmentCategory newInstance() {
        return new FragmentCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_classification_layout, container, false);
        listView = (ListView) v.findViewById(R.id.cate_listview);
        categoryAdapter = new FirstCategoryAdapter(getActivity());
        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener(this);
        // Example: a 1080 px wide screen gives 1080 * 3 / 4 = 810.
        panelWidth = DisplayUtils.getScreenWidth(getActivity()) * 3 / 4;

        // Until the request returns only the two fixed rows exist, so the first and last items
        // work before any data arrives.
        categoryNames = new String[2];
        categoryNames[0] = getActivity().getResources().getString(R.string.firstcategory_list_item1);
        categoryNames[1] = getActivity().getResources().getString(R.string.firstcategory_list_item2);

        categoryAdapter.setCategoryNames(categoryNames);
        // The home page is the first content on the right.
        showHomeFragment();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 切换右侧内容：首项为首页，中间为二级分类，末项为品牌列表
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        categoryAdapter.setCurrentPosition(position);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        secondCategoryFragment = null;
        brandFragment = null;

        secondCategoryFragment = (FragmentSecondCategory) fm.findFragmentByTag("category");
        brandFragment = (FragmentBrands) fm.findFragmentByTag("brand");

        categoryAdapter.setCurrentPosition(position);

        if (position == 0) {
            LoadingHelper.showTip("Category", "ToSelect");
            showHomeFragment();
        } else if (position < categoryAdapter.getCount() - 1 && position > 0) {
            LoadingHelper.showTip("Category", "ChooseFirstCategory");

            secondCategoryFragment = FragmentSecondCategory.newInstance();
            Bundle arguments = new Bundle();

            arguments.putString("category2ndid", categoryList[position - 1].parent.id);

            secondCategoryFragment.setArguments(arguments);
            // Replacing under the tag "category" lets the next findFragmentByTag call find this
            // page.
            transaction.replace(R.id.fragment_container, secondCategoryFragment, "category");
            transaction.commit();

        } else if (position == categoryAdapter.getCount() - 1) {
            brandFragment = FragmentBrands.newInstance();

            transaction.replace(R.id.fragment_container, brandFragment, "brand");
            // Only the brand page goes on the back stack, so the back key returns from it to the
            // previous content on the right.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onShow() {
        // Each call sends the request until one succeeds; a failure leaves listLoaded false, so
        // the next call retries.
        if (!listLoaded) {
            RequestFactory.getInstance().createPagedIdRequest(categoryCallback, requestType);
        }

        // Passed on so the home fragment resumes its visible rows; the field is null until
        // showHomeFragment has run.
        if (homeFragment != null)
            homeFragment.onShow();
    }

    @Override
    public void onLoad() {
        if (!listLoaded) {
            RequestFactory.getInstance().createPagedIdRequest(categoryCallback, requestType);
        }
    }

    @Override
    public void onHide() {
        if (homeFragment != null)
            homeFragment.onHide();
    }

    /**
     * Each call creates a new FragmentHome2 and replaces the container content with it, so earlier
     * home state is not reused.
     */
    private void showHomeFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        homeFragment = FragmentHome2.newInstance();
        Bundle args = new Bundle();

        // FragmentHome2 copies unit_type into layoutType and fragment_width into headerOffset in
        // its onCreate.
        args.putInt("unit_type", 3);
        args.putInt("fragment_width", panelWidth);
        homeFragment.setArguments(args);
        transaction.replace(R.id.fragment_container, homeFragment, "home");
        transaction.commit();
    }
}
