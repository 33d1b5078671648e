/*
 * Binds a task summary into its list row. The logo is forced to a fixed size from dimension
 * resources, and the title and a remaining/total points line are filled in. The task's status then
 * chooses between an action area with a share button and an area showing points already earned.
 * The last bound task is kept so callers can read it back through getTask.
 */
package com.netease.vstore.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.TaskSummaryVO;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class TaskSummaryHolder {

	/**
	 * Holds the last non-null task passed to bind; it stays null until then.
	 */
	private TaskSummaryVO task;
	private int logoWidth;
	private int logoHeight;
	private LoadingImageView logoView;
	private TextView titleText;
	private TextView scoreText;
	private TextView shareButton;

	private LinearLayout earnedScoreLayout;
	private LinearLayout actionLayout;
	private TextView sharedScoreText;
	private TextView browsedScoreText;

	public TaskSummaryHolder(View view) {
		super();
		if (view != null) {
			Context context = view.getContext();
			logoWidth = context.getResources().getDimensionPixelSize(
					R.dimen.new_tasklogo_width);
			logoHeight = context.getResources().getDimensionPixelSize(
					R.dimen.new_tasklogo_height);
			logoView = (LoadingImageView) view.findViewById(R.id.task_logo);
			titleText = (TextView) view.findViewById(R.id.task_item_title);
			scoreText = (TextView) view.findViewById(R.id.task_item_score);
			shareButton = (TextView) view.findViewById(R.id.task_item_share);
			earnedScoreLayout = (LinearLayout) view.findViewById(R.id.task_status_container1);
			actionLayout = (LinearLayout) view.findViewById(R.id.task_status_container2);
			sharedScoreText = (TextView) view.findViewById(R.id.task_item_score1);
			browsedScoreText = (TextView) view.findViewById(R.id.task_item_score2);
			// The logo size comes from dimension resources, not from the image, so every row's
			// logo has the same size.
			logoView.setLayoutParams(new LinearLayout.LayoutParams(logoWidth,
					logoHeight));
		}
	}

	public void bind(TaskSummaryVO task) {
		// A null task is ignored, which leaves the views and the stored task from the previous
		// bind.
		if (task != null) {
			this.task = task;
			logoView.setLoadingImage(this.task.pic);
			titleText.setText(task.title);
			scoreText.setText("积分池 "
					+ StringUtils.formatNumber(task.pointRemain) + "/"
					+ StringUtils.formatNumber(task.pointAll));
			// Each handled status shows exactly one of the two layouts. Statuses 1 and 3 differ
			// only in the button's enabled state, text, background and colour. Any other status
			// value changes no view.
			if(task.status == 1){
				shareButton.setEnabled(true);
				shareButton.setText("分享获得积分");
				shareButton.setBackgroundResource(R.drawable.new_btn_earnmoney);
				shareButton.setTextColor(Color.parseColor("#f63760"));
				earnedScoreLayout.setVisibility(View.GONE);
				actionLayout.setVisibility(View.VISIBLE);
			}else if(task.status == 3){
				shareButton.setEnabled(false);
				shareButton.setText("积分已被抢光");
				shareButton.setBackgroundResource(R.drawable.cart_btn_drop_down_box);
				shareButton.setTextColor(Color.parseColor("#999999"));
				earnedScoreLayout.setVisibility(View.GONE);
				actionLayout.setVisibility(View.VISIBLE);
			}else if(task.status == 2){
				// Status 2 fills only the earned-points texts and leaves the share button as an
				// earlier bind set it.
				sharedScoreText.setText("已获分享积分："+StringUtils.formatNumber(task.pointShared));
				browsedScoreText.setText("已获浏览积分："+StringUtils.formatNumber(task.pointBrowsed));
				actionLayout.setVisibility(View.GONE);
				earnedScoreLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public TaskSummaryVO getTask() {
		return task;
	}
}
