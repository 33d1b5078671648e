/*
 * Profile card holder: the constructor finds the child views and attaches one shared
 * MyselfClickListener, and bindPerson fills them from a HomePersonVO. When the bound person is the
 * logged-in user, the card shows points, the coupon marker, and the coupon and order counts. For
 * anyone else, the info block and points row are hidden and the follow text is centred. The
 * package-private fields are read by the click listener, which also calls isSelfLoggedIn and
 * goToLogin.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.HomePersonVO;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

public class MyselfViewHolder extends RecyclerView.ViewHolder {

  /**
   * Field initializers run before the constructor body, so the listener already exists when
   * initViews attaches it.
   */
  private final View.OnClickListener clickListener = new MyselfClickListener(this);
  HomePersonVO person;
  Context context;
  ImageView treasureIconView;

  AccountManager accountManager;
  private TextView nicknameView;
  private TextView xiudouView;
  private TextView attentionView;
  private LoadingImageView avatarView;
  private TextView treasureButtonView;
  private View separatorView;
  private TextView allOrdersView;
  private View couponView;
  private View personInfoView;
  private int attentionGravity;

  public MyselfViewHolder(final View itemView, final Context context) {
    super(itemView);

    this.context = context;
    accountManager = AccountManager.getInstance();
    initViews(itemView);
  }

  public void bindPerson(final HomePersonVO person) {
    this.person = person;

    // A null person leaves every view as the previous binding set it; a non-null person must carry
    // a non-null user.
    if (this.person != null) {
      avatarView.setIsCircle(true);
      avatarView.setLoadingImage(this.person.user.avatar);
      nicknameView.setText(this.person.user.nickName);
      attentionView.setText(
          context.getResources().getString(R.string.myself_shop_follow) + " " + this.person.follow);
      // Views hidden for another person are shown again when the own profile is bound.
      if (isSelfLoggedIn()) {
        personInfoView.setVisibility(View.VISIBLE);
        attentionView.setGravity(attentionGravity);
        if (this.person.point != 0) {
          xiudouView.setVisibility(View.VISIBLE);
          separatorView.setVisibility(View.VISIBLE);
          xiudouView.setText(
              context.getResources().getString(R.string.myself_xoudou) + " " + this.person.point);
        } else {
          xiudouView.setVisibility(View.GONE);
          separatorView.setVisibility(View.GONE);
        }
        // Only couponNew equal to 1 shows the marker; the labels below read as, for example, the
        // coupon label followed by (3).
        if (this.person.couponNew == 1) {
          treasureIconView.setVisibility(View.VISIBLE);
        } else {
          treasureIconView.setVisibility(View.GONE);
        }
        treasureButtonView.setText(context.getResources().getString(R.string.myself_button_coupon)
            + "("
            + this.person.coupon
            +
            ")");
        allOrdersView.setText(context.getResources().getString(R.string.myself_button_order)
            + "("
            +
            this.person.order
            + ")");
      } else {
        // This branch leaves treasureIconView and the button texts as an earlier binding set them.
        personInfoView.setVisibility(View.GONE);
        xiudouView.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);

        attentionView.setGravity(Gravity.CENTER);
      }
    }
  }

  private void initViews(View itemView) {
    nicknameView = (TextView) itemView.findViewById(R.id.myself_nickname);
    xiudouView = (TextView) itemView.findViewById(R.id.myself_xiudou);
    attentionView = (TextView) itemView.findViewById(R.id.myself_attention);
    // Captured from the layout before any binding so the own-profile branch can undo the
    // Gravity.CENTER used for other users.
    attentionGravity = attentionView.getGravity();

    avatarView = (LoadingImageView) itemView.findViewById(R.id.myself_avatar);
    avatarView.setPlaceholderImage(R.drawable.user_bg_userdefaulthead);

    treasureButtonView = (TextView) itemView.findViewById(R.id.myself_button_treasure);
    separatorView = itemView.findViewById(R.id.separator);
    allOrdersView = (TextView) itemView.findViewById(R.id.myself_all_orders);
    couponView = itemView.findViewById(R.id.my_coupon);
    treasureIconView = (ImageView) itemView.findViewById(R.id.my_treasure);
    personInfoView = itemView.findViewById(R.id.person_myself_info);

    avatarView.setOnClickListener(clickListener);
    attentionView.setOnClickListener(clickListener);

    allOrdersView.setOnClickListener(clickListener);
    couponView.setOnClickListener(clickListener);
  }

  /**
   * True only when a person is bound, an account is logged in and its id matches the person's user
   * id; TextUtils.equals compares by content and treats two nulls as equal.
   */
  final boolean isSelfLoggedIn() {
    return (person != null
        && accountManager.isLoggedIn()
        && TextUtils.equals(accountManager.getUserId(), person.user.userId));
  }

  final void goToLogin() {
    ActivityLoginChooser.start(context);
  }
}
