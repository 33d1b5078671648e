/*
 * Stacks a full-size translucent mask, a centred content block and a bottom-aligned result text,
 * then slides the content and the mask down with property animators. initViews builds all three
 * children and refresh calls it again, which restores the first state: mask and content shown,
 * result hidden. showResult flips to the result alone. Each layout pass recomputes the start and
 * end y positions and recreates both animators. startAnimators therefore needs at least one layout
 * pass first, because the animators are only created from onLayout.
 */
package com.netease.vstore.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowView extends RelativeLayout {

	/**
	 * The three layout params are built once and reused by each initViews call.
	 */
	private RelativeLayout.LayoutParams contentParams;
	private RelativeLayout.LayoutParams fullParams;
	private RelativeLayout.LayoutParams maskParams;

	private Context context;
	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	private View maskView;
	private TextView resultView;
	private TextView titleView;
	private float contentStartY;
	private float contentEndY;
	private float maskStartY;
	private float maskEndY;

	private AnimatorSet animatorSet;
	private ObjectAnimator contentAnimator;
	private ObjectAnimator maskAnimator;

	public ShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	private void initContext(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		maskParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		maskParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fullParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initViews();
	}

	private void initViews() {
		// Removing the children first lets refresh call this again without stacking duplicate
		// views.
		removeAllViews();
		contentLayout = (LinearLayout) inflater.inflate(
				2130903265, null);
		titleView = (TextView) contentLayout.findViewById(2131558772);
		maskView = new View(context);
		// ARGB colour with partial alpha over black, so whatever is behind the mask shows through
		// dimmed.
		maskView.setBackgroundColor(Color.parseColor("#99000000"));
		resultView = (TextView) inflater.inflate(
				2130903177, null);
		// The add order sets the drawing order: the mask goes first, so the content and the result
		// are drawn over it.
		addView(maskView, fullParams);
		addView(contentLayout, contentParams);
		addView(resultView, maskParams);
		maskView.setVisibility(VISIBLE);
		contentLayout.setVisibility(VISIBLE);
		resultView.setVisibility(GONE);
	}

	public void showResult() {
		maskView.setVisibility(GONE);
		contentLayout.setVisibility(GONE);
		resultView.setVisibility(VISIBLE);
	}

	public void refresh() {
		initViews();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The offsets depend on measured heights and the current child position, so they are
		// computed after the superclass has laid out the children.
		computeOffsets();
	}

	private void computeOffsets() {
		contentStartY = contentLayout.getY();
		// The end position leaves the title's height showing at the bottom. For example, an 800 px
		// tall view with a 100 px title gives contentEndY = 700, and the animation starts from the
		// content's current y.
		contentEndY = getHeight() - titleView.getHeight();
		maskStartY = 0;
		maskEndY = getHeight() - titleView.getHeight();
		createAnimators();
	}

	/**
	 * Builds two animators on the "y" property, 300 ms for the content and 400 ms for the mask,
	 * plus an empty set. Nothing is started here.
	 */
	public void createAnimators() {
		PropertyValuesHolder contentHolder = PropertyValuesHolder.ofFloat("y",
				contentStartY, contentEndY);
		contentAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout,
				contentHolder).setDuration(300);
		PropertyValuesHolder maskHolder = PropertyValuesHolder.ofFloat("y",
				maskStartY, maskEndY);
		maskAnimator = ObjectAnimator.ofPropertyValuesHolder(maskView,
				maskHolder).setDuration(400);
		animatorSet = new AnimatorSet();
	}

	public void startAnimators() {
		// The previous set is cancelled before a new one is built, so an earlier run does not
		// overlap the new one; both animators then play together.
		animatorSet.cancel();
		animatorSet = null;
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(contentAnimator, maskAnimator);
		animatorSet.start();
	}

}
