/*
 * Fills one game row of a list from a GameInfoVo: card background, icon, name with an optional
 * first tag, a row of up to two label chips (or a summary line when there are none), a middle info
 * line, discount badges and an optional full-width image. Every click on the row, chip area or
 * image goes to the fragment read from the item view's tags by bindExtraTags. A row click also
 * reports statistics. The fragment and maxTextWidth are fields of this holder and not of each row,
 * so the last bindExtraTags call and the current bind decide them. Every bind resets what it
 * changes, so recycled views keep nothing from an earlier game.
 */
package com.quavizo.app.core.view.main.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.tsappbt.btgamezq.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.CornerTransform;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.NumberUtils;

import utils.DisplayUtils;
import utils.RandomUtils;
import statistics.StatisticsManager;
import config.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GameNormalItemHolder extends BaseItemHolder<GameInfoVo, GameNormalItemHolder.ViewHolder> {

    /**
     * Width in dp that onBindViewHolder subtracts from the 240dp name width on every bind. It
     * defaults to 0.
     */
    public int widthOffset;
    private BaseFragment subFragment;
    private boolean showBigImage;
    /**
     * Name width in dp for the row being bound. It starts at 240 minus widthOffset, and the first
     * tag takes 50 more, before it is applied with setMaxWidth.
     */
    private int maxTextWidth;
    /**
     * -1 keeps the white card with 15 radius. Any other value selects the other background
     * drawable, and only that comparison reads it.
     */
    private int backgroundStyle = -1;

    private float density;

    protected List<String> colorList;

    /**
     * Same as passing showBigImage false, so the big image is never shown and backgroundStyle
     * stays -1.
     */
    public GameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * widthOffset stays 0 here, so names get the full 240dp before any tag cut.
     */
    public GameNormalItemHolder(Context context, boolean showBigImage) {
        super(context);
        this.showBigImage = showBigImage;
        this.density = DisplayUtils.getDensity(mContext);
        this.colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }


    /**
     * widthOffset is subtracted from the 240dp base name width on each bind.
     */
    public GameNormalItemHolder(Context context, int widthOffset) {
        // Chains to the boolean constructor, so the big image is disabled and the default
        // background is used.
        this(context, false);
        this.widthOffset = widthOffset;
    }

    /**
     * Repeats the two-argument setup instead of chaining, so a change to that constructor has to
     * be made here as well.
     */
    public GameNormalItemHolder(Context context, boolean showBigImage, int backgroundStyle) {
        super(context);
        this.showBigImage = showBigImage;
        this.density = DisplayUtils.getDensity(mContext);
        this.colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
        this.backgroundStyle = backgroundStyle;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Copies every map entry onto the item view as keyed tags, then reads the two fragment tags
     * back. They are read even when the map is null or empty, so tags set earlier on the view
     * still apply. A missing tag leaves the field null, and clicks then skip navigation. Each tag
     * value has to be a BaseFragment or null for the casts to succeed.
     */
    public void bindExtraTags(ViewHolder holder, HashMap<Integer, Object> tagMap) {
        if (null != tagMap && tagMap.size() > 0) {
            Set<Integer> keys = tagMap.keySet();
            for (int key : keys) {
                holder.itemView.setTag(key, tagMap.get(key));
            }
        }
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo data) {
        // Any backgroundStyle other than -1 picks the alternate drawable. It is set on every bind
        // so recycled rows do not keep the other style.
        if (backgroundStyle != -1) {
            holder.itemContainer.setBackgroundResource(R.drawable.shape_f2f8ff_ffffff_8_radius);
        } else {
            holder.itemContainer.setBackgroundResource(R.drawable.shape_white_radius_15);
        }

        // Recomputed on every bind so the 50dp cut below does not add up across rebinds. For
        // example, widthOffset 0 with a first tag gives 240 - 50 = 190dp of name width.
        maxTextWidth = 240 - widthOffset;
        //游戏图标
        ImageLoader.loadImage(mContext, data.getGameicon(), holder.gameIcon);

        // Read once at bind time and captured by the row click listener. The info and image
        // handlers read the type again when clicked.
        int gameType = data.getGame_type();

        holder.rootView.setVisibility(View.VISIBLE);
        // Replaces the previous listener, so a recycled row opens the game bound now.
        holder.rootView.setOnClickListener(v -> onGameItemClick(data, gameType, v));

        //游戏名
        holder.gameName.setText(data.getGamename());
        // The online tag shows only when labels_list exists and direct_play is exactly 1.
        if (data.getLabels_list() != null && data.getLabels_list().getDirect_play() == 1) {
            holder.onlineTagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.onlineTagLayout.setVisibility(View.GONE);
        }

        //标签逻辑
        boolean hasShowTag = false;
        // Chips are rebuilt on every bind. Without clearing, a recycled view would pile up chips
        // from earlier games.
        holder.tagContainer.removeAllViews();
        holder.tagContainer.setVisibility(View.VISIBLE);
        holder.infoBottom.setVisibility(View.GONE);
        // Budget of chips for the row. Each icon chip added just below uses one slot. For example,
        // label648 of 2 plus a nonzero accelerate status brings it to 0, so no list chips are
        // added.
        int tagShowCount = 2;

        // Only the values 1 and 2 add a chip, and each value has its own text. Any other value
        // adds nothing and keeps both slots.
        if (data.getLabels_list() != null && (data.getLabels_list().getLabel648() == 1 || data.getLabels_list().getLabel648() == 2)) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            params.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            if (data.getLabels_list().getLabel648() == 1) {
                holder.tagContainer.addView(createIconLabelView("648减648", R.mipmap.ic_game_normal_tag_1), params);
            } else if (data.getLabels_list().getLabel648() == 2) {
                holder.tagContainer.addView(createIconLabelView("双重648", R.mipmap.ic_game_normal_tag_1), params);
            }
            hasShowTag = true;
            tagShowCount--;
        }

        //加速状态
        if (!AppSettings.isLimitedMode && AppConfig.appMode != 1 && data.getAccelerate_status() != 0) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            params.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            holder.tagContainer.addView(createIconLabelView("全局加速", R.mipmap.ic_game_normal_tag_2), params);
            hasShowTag = true;
            tagShowCount--;
        }
        // Candidates are gathered in a fixed order: the sample label, the worry-free label and
        // then the game's own label names. The chips added come from this list.
        if (tagShowCount > 0) {
            List<String> tagList = new ArrayList<>();
            //获取标签列表
            //获取有奖试玩标签
            if (data.getLabels_list() != null && data.getLabels_list().getSample() == 1) {
                //该游戏存在试玩功能
                tagList.add("试玩有奖");
            }
            //获取省心玩游戏id列表
            if (AppConfig.worryFreeGameIds != null && AppConfig.worryFreeGameIds.size() > 0) {
                for (int i = 0; i < AppConfig.worryFreeGameIds.size(); i++) {
                    // The game id is compared as a string with each entry. A duplicated id in the
                    // list adds the worry-free label more than once.
                    if (AppConfig.worryFreeGameIds.get(i).equals(String.valueOf(data.getGameid()))) {
                        //该游戏存在省心功能
                        tagList.add("省心玩");
                    }
                }
            }

            //添加游戏标签逻辑
            if (data.getGame_labels() != null && !data.getGame_labels().isEmpty()) {
                for (int i = 0; i < data.getGame_labels().size(); i++) {
                    // Every game label name is appended, so the list can be longer than the chips
                    // that will show.
                    tagList.add(data.getGame_labels().get(i).getLabel_name());
                }
            }

            // With one free slot, a single candidate is used directly. With more candidates, the
            // first index from RandomUtils.getRandomIndexes for bounds 0 and the list size picks
            // the chip.
            if (tagShowCount == 1) {
                if (tagList.size() > 1) {
                    int[] indexes = RandomUtils.getRandomIndexes(0, tagList.size());
                    addLabelTag(holder, tagList.get(indexes[0]));
                    hasShowTag = true;
                } else if (tagList.size() == 1) {
                    addLabelTag(holder, tagList.get(0));
                    hasShowTag = true;
                }
            } else if (tagShowCount == 2) {
                if (tagList.size() > 1) {
                    int[] indexes = RandomUtils.getRandomIndexes(0, tagList.size());
                    // With two free slots, one chip is added for each index returned, so the
                    // number of chips follows what getRandomIndexes returns.
                    for (int i = 0; i < indexes.length; i++) {
                        addLabelTag(holder, tagList.get(indexes[i]));
                    }
                    hasShowTag = true;
                } else if (tagList.size() == 1) {
                    addLabelTag(holder, tagList.get(0));
                    hasShowTag = true;
                }
            }
        }


        // The summary replaces the chip row only when no chip was added at all. A lone 648 or
        // acceleration chip still counts as a chip.
        if (hasShowTag) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.infoBottom.setVisibility(View.GONE);
        } else {
            holder.tagContainer.setVisibility(View.GONE);
            holder.infoBottom.setVisibility(View.VISIBLE);
            holder.infoBottom.setText(data.getGame_summary());
        }

        // Tapping the chip area opens the same detail page as the row.
        holder.tagContainer.setOnClickListener(v -> onInfoClick(data, v));


        // Both tags are hidden first, so only the branch below that matches can show one.
        holder.firstTagLayout.setVisibility(View.GONE);
        holder.reserveTagLayout.setVisibility(View.GONE);

        // Priority is a name containing the marked character, then reserve status, then is_first
        // of 1. Only the first match shows, and each match cuts 50dp from the name width. The name
        // has to be non-null here because contains runs before the emptiness check.
        if (data.getGamename().contains("删")) {
            holder.firstTagLayout.setVisibility(View.VISIBLE);
            holder.firstTagText.setText("删测");
            maxTextWidth -= 50;
            if (!TextUtils.isEmpty(data.getGamename()) && data.getGamename().contains("删")) {
                // Cuts the name at the first marked character. For example, "Foo删测" shows as "Foo"
                // next to the tag.
                holder.gameName.setText(data.getGamename().substring(0, data.getGamename().indexOf("删")));
            }
        } else if (data.isIs_reserve_status()) {
            holder.firstTagLayout.setVisibility(View.VISIBLE);
            holder.firstTagText.setText("预约");
            maxTextWidth -= 50;
        } else if (data.getIs_first() == 1) {
            holder.firstTagLayout.setVisibility(View.VISIBLE);
            holder.firstTagText.setText("首发");
            maxTextWidth -= 50;
        } else {
            holder.firstTagLayout.setVisibility(View.GONE);
        }


        // The colour is reset on each bind so a recycled row starts from grey.
        holder.infoMiddle.setVisibility(View.VISIBLE);
        holder.infoMiddle.setTextColor(Color.parseColor("#999999"));
        String infoMiddle = data.getGenre_str();
        // Play count wins over the other game name. For example, a count of 12000 appends the
        // formatted count. A count of exactly 5000 does not, and the other name is used instead if
        // present. A null genre string becomes the text "null" in the concatenation.
        if (data.getPlay_count() > 5000) {
            infoMiddle += "•" + NumberUtils.formatCount(data.getPlay_count()) + "人玩过";
        } else if (!TextUtils.isEmpty(data.getOtherGameName())) {
            infoMiddle += "•" + data.getOtherGameName();
        }
        holder.infoMiddle.setText(infoMiddle);


        // Sets the badges before the widths are applied. The badge method only changes visibility
        // and text.
        updateDiscountBadges(holder, data);

        // Must run after the first-tag branch, because that branch lowers maxTextWidth.
        holder.gameName.setMaxWidth(DisplayUtils.dip2px(mContext, maxTextWidth));

        // The middle line is capped at the screen width minus 200dp, converted to pixels.
        holder.infoMiddle.setMaxWidth(DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 200f));

        // The image shows only when enabled and a bg_pic URL is present. Otherwise it is hidden so
        // a recycled view shows nothing stale. The view's earlier load is cancelled first, so it
        // cannot set an earlier game's bitmap.
        Glide.with(mContext).clear(holder.bigImageTarget);
        if (showBigImage && !TextUtils.isEmpty(data.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            // The target is stored on the view holder so the next bind of this view can clear it.
            holder.bigImageTarget = Glide.with(mContext).asBitmap().load(data.getBg_pic()).placeholder(R.mipmap.img_placeholder_v_2).transform(new CornerTransform(mContext, 15)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Scales the image to the screen width minus 20dp on each side and keeps the
                    // bitmap's aspect ratio. For example, a 1080px screen at density 3 gives 1080
                    // - 60*2 = 960px width, and a 600x300 bitmap gets a height of 300*960/600 =
                    // 480px. Multiplying before dividing keeps integer precision. The cast needs
                    // the image's parent to be a RelativeLayout.
                    if (resource != null && holder.bigImage.getLayoutParams() != null) {
                        holder.bigImage.setImageBitmap(resource);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                        int width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 20) * 2;
                        int height = resource.getHeight() * width / resource.getWidth();

                        lp.width = width;
                        lp.height = height;
                        holder.bigImage.setLayoutParams(lp);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Shows whatever placeholder Glide passes when the load is cleared, so the
                    // released bitmap is no longer drawn.
                    holder.bigImage.setImageDrawable(placeholder);
                }
            });
            // Set only when the image is visible. Hidden images keep any older listener, but they
            // cannot be tapped.
            holder.bigImage.setOnClickListener(v -> onBigImageClick(data, v));
        } else {
            // Hidden when disabled or when bg_pic is empty, so a recycled view shows no earlier
            // image.
            holder.bigImage.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's child views once per inflated view. Every bind reuses these references.
     */
    public static class ViewHolder extends AbsHolder {
        public LinearLayout rootView;
        public ImageView gameIcon;
        public TextView gameName;
        public TextView suffixText;
        public TextView infoMiddle;
        public FlexboxLayout tagContainer;
        public TextView infoBottom;
        public TextView firstTagText;
        public LinearLayout firstTagLayout;
        public LinearLayout onlineTagLayout;
        public TextView playCountText;
        public LinearLayout reserveTagLayout;

        public ImageView bigImage;
        /**
         * The Glide target of the current image load. It is cleared at the start of each bind and
         * replaced when a new image loads.
         */
        public CustomTarget<Bitmap> bigImageTarget;

        public LinearLayout discountLayout1;
        public LinearLayout discountLayout2;
        public LinearLayout discountLayout3;
        public LinearLayout discountLayout4;
        public TextView discountText1;
        public TextView discountText3;
        public RelativeLayout itemContainer;


        public ViewHolder(View itemView) {
            super(itemView);
            rootView = findViewById(R.id.ll_rootview);
            gameIcon = findViewById(R.id.gameIconIV);
            gameName = findViewById(R.id.tv_game_name);
            suffixText = itemView.findViewById(R.id.tv_game_suffix);
            infoMiddle = findViewById(R.id.tv_info_middle);
            tagContainer = findViewById(R.id.flex_box_layout);
            infoBottom = findViewById(R.id.tv_info_bottom);
            firstTagText = findViewById(R.id.tv_game_first_tag);
            firstTagLayout = findViewById(R.id.ll_game_first_tag);
            onlineTagLayout = findViewById(R.id.ll_online_tag);
            playCountText = itemView.findViewById(R.id.tv_play_count);
            reserveTagLayout = itemView.findViewById(R.id.ll_game_reserve_tag);
            bigImage = findViewById(R.id.big_image);

            discountLayout1 = itemView.findViewById(R.id.ll_discount_1);
            discountLayout2 = itemView.findViewById(R.id.ll_discount_2);
            discountLayout3 = itemView.findViewById(R.id.ll_discount_3);
            discountLayout4 = itemView.findViewById(R.id.ll_discount_4);
            discountText1 = itemView.findViewById(R.id.tv_discount_1);
            discountText3 = itemView.findViewById(R.id.tv_discount_3);
            itemContainer = itemView.findViewById(R.id.item_view);
        }
    }

    @Override
    public int getLayoutResId() {
        // The layout has to contain every id looked up in ViewHolder.
        return R.layout.item_game_normal;
    }

    /**
     * Two known labels get their own icons, and any other text becomes a plain chip. Each chip
     * gets a 5dp right and 4dp top margin, truncated to pixels: at density 2.75 the right margin
     * is 13px.
     */
    private void addLabelTag(ViewHolder holder, String label) {
        if ("试玩有奖".equals(label)) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            params.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            holder.tagContainer.addView(createIconLabelView("试玩有奖", R.mipmap.ic_game_normal_tag_3), params);
        } else if ("省心玩".equals(label)) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            params.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            holder.tagContainer.addView(createIconLabelView("省心玩", R.mipmap.ic_game_normal_tag_4), params);
        } else {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            params.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            holder.tagContainer.addView(createLabelView(label), params);
        }
    }

    /**
     * Two equal colours in the gradient give a solid light fill with 2dp corners. Padding is 5dp
     * on the sides and 2dp at the top and bottom.
     */
    private View createLabelView(String label) {
        TextView labelView = new TextView(mContext);
        labelView.setText(label);
        labelView.setIncludeFontPadding(false);
        labelView.setTextSize(11f);
        labelView.setTextColor(Color.parseColor("#666666"));


        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.parseColor("#F8F8F8"), Color.parseColor("#F8F8F8")});
        gd.setCornerRadius(DisplayUtils.dip2px(mContext, 2f));
        labelView.setBackground(gd);
        labelView.setPadding(DisplayUtils.dip2px(mContext, 5f), DisplayUtils.dip2px(mContext, 2f), DisplayUtils.dip2px(mContext, 5f), DisplayUtils.dip2px(mContext, 2f));
        return labelView;
    }

    /**
     * Same chip style as createLabelView, with the icon drawn left of the text at its own size, a
     * 2dp gap and centred content.
     */
    private View createIconLabelView(String label, int icon) {
        TextView labelView = new TextView(mContext);
        labelView.setText(label);
        labelView.setIncludeFontPadding(false);
        labelView.setTextSize(11f);
        labelView.setTextColor(Color.parseColor("#666666"));

        Drawable d = mContext.getResources().getDrawable(icon);
        labelView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        labelView.setCompoundDrawablePadding(DisplayUtils.dip2px(mContext, 2f));

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DisplayUtils.dip2px(mContext, 2f));
        gd.setColors(new int[]{Color.parseColor("#F8F8F8"), Color.parseColor("#F8F8F8")});

        labelView.setBackground(gd);
        labelView.setPadding(DisplayUtils.dip2px(mContext, 5f), DisplayUtils.dip2px(mContext, 2f), DisplayUtils.dip2px(mContext, 5f), DisplayUtils.dip2px(mContext, 2f));
        labelView.setGravity(Gravity.CENTER);
        return labelView;
    }


    /**
     * Opens the detail page only when a fragment was found, but the statistics are reported either
     * way. Each event id is reported with the game type as the first argument and the item's event
     * position. Types outside 1 to 4 report nothing.
     */
    private void onGameItemClick(GameInfoVo data, int gameType, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(data.getGameid(), gameType);
        }
        int position = data.getEventPosition();
        List<Integer> eventList = data.getEventList();
        if (null != eventList && eventList.size() > 0) {
            for (Integer eventId : eventList) {
                switch (gameType) {
                    case 1:
                        StatisticsManager.getInstance().reportEvent(1, eventId, position);
                        break;
                    case 2:
                        StatisticsManager.getInstance().reportEvent(2, eventId, position);
                        break;
                    case 3:
                        StatisticsManager.getInstance().reportEvent(3, eventId, position);
                        break;
                    case 4:
                        StatisticsManager.getInstance().reportEvent(4, eventId, position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Uses the game type read at click time rather than the value captured at bind time.
     */
    private void onInfoClick(GameInfoVo data, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(data.getGameid(), data.getGame_type());
        }
    }


    /**
     * Opens the same detail page as a row tap, but sends no statistics.
     */
    private void onBigImageClick(GameInfoVo data, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(data.getGameid(), data.getGame_type());
        }
    }

    /**
     * Hides every badge first, then shows at most one layout. gdm of 1 with limited mode off wins.
     * Next comes the free label, which shows the daily amount if positive and otherwise the
     * discount. Last is the plain discount badge. A discount is written only when it is strictly
     * between 0 and 10, so 8 with type 1 gives "8折" on the free badge and "8" on the plain one.
     * discountLayout4 is never shown here.
     */
    private void updateDiscountBadges(@NonNull ViewHolder holder, @NonNull GameInfoVo data) {
        holder.discountLayout1.setVisibility(View.GONE);
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountText3.setVisibility(View.GONE);

        if (data.getGdm() == 1 && !AppSettings.isLimitedMode) {
            holder.discountLayout2.setVisibility(View.VISIBLE);
            return;
        }

        if (data.getLabels_list() != null && data.getLabels_list().getFree() == 1) {
            holder.discountLayout3.setVisibility(View.VISIBLE);

            if (data.getLabels_list().getDay_free_amount() > 0) {
                holder.discountText3.setVisibility(View.VISIBLE);
                holder.discountText3.setText("天天送" + NumberUtils.formatAmount(data.getLabels_list().getDay_free_amount()));
            } else {
                // Type 1 reads the regular discount and type 2 the flash discount. Any other type
                // leaves the text hidden.
                int discount_type = data.showDiscount();
                if (discount_type == 1 || discount_type == 2) {
                    if (discount_type == 1 && data.getDiscount() > 0 && data.getDiscount() < 10) {
                        holder.discountText3.setVisibility(View.VISIBLE);
                        holder.discountText3.setText(data.getDiscount() + "折");
                    } else if (discount_type == 2 && data.getFlash_discount() > 0 && data.getFlash_discount() < 10) {
                        holder.discountText3.setVisibility(View.VISIBLE);
                        holder.discountText3.setText(data.getFlash_discount() + "折");
                    }
                }
            }
            // The free badge excludes the plain discount badge below.
            return;
        }


        int discount_type = data.showDiscount();
        // The plain badge shows for types 1 and 2 even when the value falls outside the range and
        // no text is set.
        if (discount_type == 1 || discount_type == 2) {
            holder.discountLayout1.setVisibility(View.VISIBLE);

            if (discount_type == 1 && data.getDiscount() > 0 && data.getDiscount() < 10) {
                holder.discountText1.setText(data.getDiscount() + "");
            } else if (discount_type == 2 && data.getFlash_discount() > 0 && data.getFlash_discount() < 10) {
                holder.discountText1.setText(data.getFlash_discount() + "");
            }
        }
    }
}
