/*
 * Fills one list row from a GameInfoVo: icon, name, a row of at most two tags, an info line, a
 * name badge and at most one discount badge. onBindViewHolder drives the whole bind. It builds tag
 * views through addTag, createIconTag and createTextTag, then hands the badges to
 * updateDiscountLabel. Each bind sets every visibility it depends on, so an earlier bind of the
 * same ViewHolder leaves nothing behind. nameMaxWidth is shared state: it is rebuilt on every
 * bind, reduced by badges, and applied last. Row and tag clicks ask _mFragment to open the game
 * detail, and a row click also reports statistics events.
 */
package com.quavizo.app.core.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.tsappbt.btgamezq.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.NumberUtils;

import utils.DisplayUtils;
import utils.RandomUtils;
import statistics.StatisticsManager;
import config.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewGameNormalItemHolder extends BaseItemHolder<GameInfoVo, NewGameNormalItemHolder.ViewHolder> {

    private boolean compact;
    /**
     * Width in dp taken off the 240 dp base for the name. It stays 0 unless the int constructor is
     * used.
     */
    private int widthOffset;
    /**
     * Name width limit in dp for the current bind. For example, with widthOffset 20 and a
     * first-release badge it is 240 - 20 - 50 = 170 dp, then converted to pixels with dip2px.
     */
    private int nameMaxWidth;
    private float density;
    protected List<String> colorList;


    /**
     * Uses compact false and leaves widthOffset at 0.
     */
    public NewGameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Every constructor ends up in the boolean one. widthOffset is set after that call returns.
     */
    public NewGameNormalItemHolder(Context context, int widthOffset) {
        this(context, false);
        this.widthOffset = widthOffset;
    }

    /**
     * Reads the display density and the color_list string array once per holder instance.
     */
    public NewGameNormalItemHolder(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        this.density = DisplayUtils.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal_new;
    }

    @Override
    public NewGameNormalItemHolder.ViewHolder createViewHolder(View view) {
        return new NewGameNormalItemHolder.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewGameNormalItemHolder.ViewHolder holder, @NonNull GameInfoVo data) {
        // Reset on every bind, because the badge branches below subtract from it.
        nameMaxWidth = 240 - widthOffset;
        ImageLoader.loadImage(mContext, data.getGameicon(), holder.gameIcon);
        int type = data.getGame_type();
        holder.rootLayout.setVisibility(View.VISIBLE);
        // The listener captures this bind's data and type, so a reused row never reports the game
        // it showed before.
        holder.rootLayout.setOnClickListener(v -> {
            onGameClick(data, type, v);
        });

        holder.gameName.setText(data.getGamename());
        // A direct_play value of 1 shows the online tag. Any other value hides it.
        if (data.getLabels_list().getDirect_play() == 1){
            holder.onlineTagLayout.setVisibility(View.VISIBLE);
        }else {
            holder.onlineTagLayout.setVisibility(View.GONE);
        }

        // tagIsShow records whether any tag view was added, and the end of the bind uses it to
        // choose between the tag row and the summary text. tagSize is the number of free tag
        // slots, starting from 2.
        boolean tagIsShow = false;
        holder.tagLayout.removeAllViews();
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.bottomInfo.setVisibility(View.GONE);
        int tagSize = 2;
        // Label648 values 1 and 2 each take one slot. Each value gets its own caption but the same
        // icon.
        if (data.getLabels_list().getLabel648() == 1 || data.getLabels_list().getLabel648() == 2 ){
            tagIsShow = true;
            tagSize -= 1;
            FlexboxLayout.LayoutParams layoutParamsTag = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are converted to pixels by hand. At density 3.0 this gives 15 px on the
            // right and 12 px on top.
            layoutParamsTag.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            layoutParamsTag.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            if (data.getLabels_list().getLabel648() ==1){
                holder.tagLayout.addView(createIconTag("648减648", R.mipmap.ic_game_normal_tag_1), layoutParamsTag);
            }else if (data.getLabels_list().getLabel648() ==2){
                holder.tagLayout.addView(createIconTag("双重648", R.mipmap.ic_game_normal_tag_1), layoutParamsTag);
            }
        }

        // The acceleration tag is hidden in limited mode and when appMode is 1, whatever the
        // game's status.
        if (!AppSettings.isLimitedMode && AppConfig.appMode != 1) {
            // A non-zero acceleration status takes a second slot. If both icon tags show, tagSize
            // drops to 0 and no text tags are added.
            if (data.getAccelerate_status() != 0) {
                tagIsShow = true;
                tagSize -= 1;
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
                layoutParams.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
                holder.tagLayout.addView(createIconTag("全局加速", R.mipmap.ic_game_normal_tag_2), layoutParams);
            }
        }
        // Text tags fill only the slots the icon tags left free.
        if (tagSize > 0) {
            List<String> tagList = new ArrayList<>();
            // Candidates are collected in a fixed order: the sample tag, then the worry-free tag,
            // then each of the game's own label names.
            if (data.getLabels_list() != null && data.getLabels_list().getSample() == 1) {
                tagList.add("试玩有奖");
            }
            //游戏名单列表
            if (AppConfig.worryFreeGameIds != null && AppConfig.worryFreeGameIds.size() > 0) {
                for (int i = 0; i < AppConfig.worryFreeGameIds.size(); i++) {
                    // Ids are compared as strings against String.valueOf(gameid). A matching id
                    // that appears twice in the list adds the tag twice.
                    if (AppConfig.worryFreeGameIds.get(i).equals(String.valueOf(data.getGameid()))) {
                        tagList.add("省心玩");
                    }
                }
            }
            if (data.getGame_labels()!=null &&!data.getGame_labels().isEmpty()){
                for (int i = 0; i < data.getGame_labels().size(); i++) {
                      tagList.add(data.getGame_labels().get(i).getLabel_name());
                }
            }

            if (tagSize == 1) {
                if (tagList.size() > 1) {
                    // Only the first index returned is used, so exactly one tag fills the single
                    // free slot.
                    int[] indexs = RandomUtils.getRandomIndexes(0, tagList.size());
                    addTag(holder,tagList.get(indexs[0]));
                    tagIsShow = true;
                } else if (tagList.size() == 1) {
                    addTag(holder,tagList.get(0));
                    tagIsShow = true;
                }
            } else if (tagSize == 2) {
                if (tagList.size() > 1) {
                    // Every index the helper returns becomes a tag here. With a single candidate,
                    // the branch below adds it directly.
                    int[] indexs = RandomUtils.getRandomIndexes(0, tagList.size());
                    for (int i = 0; i < indexs.length; i++) {
                        addTag(holder,tagList.get(indexs[i]));
                    }
                    tagIsShow = true;
                } else if (tagList.size() == 1) {
                    addTag(holder,tagList.get(0));
                    tagIsShow = true;
                }
            }
        }

        // If no icon or text tag was added, the summary text replaces the tag row.
        if (tagIsShow) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.bottomInfo.setVisibility(View.GONE);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
            holder.bottomInfo.setVisibility(View.VISIBLE);
            holder.bottomInfo.setText(data.getGame_summary());
        }

        // A tap on the tag area opens the detail page without reporting any statistics events.
        holder.tagLayout.setOnClickListener(v -> {
            onDetailClick(data, v);
        });

        // reserveTagLayout is only ever hidden in this bind. A reserved game shows its badge
        // through firstTagLayout with the text 预约.
        holder.firstTagLayout.setVisibility(View.GONE);
        holder.reserveTagLayout.setVisibility(View.GONE);

        // A name containing 删 gets the 删测 badge and is cut before the first 删. For example,
        // "ABC删测" is shown as "ABC".
        if (!data.getGamename().contains("删")) {
            // Reserve status outranks first release. Any badge shown costs the name 50 dp.
            if (data.isIs_reserve_status()) {
                holder.firstTagLayout.setVisibility(View.VISIBLE);
                holder.firstTagText.setText("预约");
                nameMaxWidth = nameMaxWidth - 50;
            } else if (data.getIs_first() == 1) {
                holder.firstTagLayout.setVisibility(View.VISIBLE);
                holder.firstTagText.setText("首发");
                nameMaxWidth = nameMaxWidth - 50;
            } else {
                holder.firstTagLayout.setVisibility(View.GONE);
            }
        } else {
            holder.firstTagLayout.setVisibility(View.VISIBLE);
            holder.firstTagText.setText("删测");
            nameMaxWidth = nameMaxWidth - 50;
            if (!TextUtils.isEmpty(data.getGamename()) && data.getGamename().contains("删")) {
                holder.gameName.setText(data.getGamename().substring(0, data.getGamename().indexOf("删")));
            }
        }

        holder.middleInfo.setVisibility(View.VISIBLE);
        holder.middleInfo.setTextColor(Color.parseColor("#999999"));

        String infoText = data.getGenre_str();
        // A play count above 5000 appends the formatted count. Otherwise the other game name is
        // appended, but only when it is not empty. For example, a count of 12000 yields the genre,
        // "•", formatCount(12000) and "人玩过".
        if (data.getPlay_count() > 5000) {
            infoText = infoText + "•" + NumberUtils.formatCount(data.getPlay_count()) + "人玩过";
        } else {
            if (!TextUtils.isEmpty(data.getOtherGameName())) {
                infoText = infoText + "•" + data.getOtherGameName();
            }
        }

        holder.middleInfo.setText(infoText);

        updateDiscountLabel(holder, data);

        // The name limit is converted from dp here, after all badge deductions. The info line gets
        // the screen width minus 230 dp.
        holder.gameName.setMaxWidth(DisplayUtils.dip2px(mContext, nameMaxWidth));
        holder.middleInfo.setMaxWidth(DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 230));

    }

    /**
     * Two known tag texts get their own icons. Any other text becomes a plain text tag. All three
     * cases use the same 5 dp right and 4 dp top margins as the icon tags in onBindViewHolder.
     */
    private void addTag(@NonNull NewGameNormalItemHolder.ViewHolder holder,String tag){
        if ("试玩有奖".equals(tag)){
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            layoutParams.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            holder.tagLayout.addView(createIconTag("试玩有奖", R.mipmap.ic_game_normal_tag_3), layoutParams);
        }else if ("省心玩".equals(tag)){
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            layoutParams.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            holder.tagLayout.addView(createIconTag("省心玩", R.mipmap.ic_game_normal_tag_4), layoutParams);
        }else{
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) (DisplayUtils.getDensity(mContext) * 5);
            layoutParams.topMargin = (int) (DisplayUtils.getDensity(mContext) * 4);
            holder.tagLayout.addView(createTextTag(tag), layoutParams);
        }
    }

    /**
     * Builds a plain tag: 11 sp grey text, without font padding, on a #F8F8F8 rounded background.
     * Two identical gradient colours make the background solid. Padding is 5 dp left and right and
     * 2 dp top and bottom.
     */
    private View createTextTag(String name) {
        TextView tagTextview = new TextView(mContext);
        tagTextview.setText(name);
        tagTextview.setIncludeFontPadding(false);
        tagTextview.setTextSize(11);
        tagTextview.setTextColor(Color.parseColor("#666666"));

        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setColors(new int[]{Color.parseColor("#F8F8F8"),Color.parseColor("#F8F8F8")});
        tagDrawable.setCornerRadius(DisplayUtils.dip2px(mContext,2));
        tagTextview.setBackground(tagDrawable);
        tagTextview.setPadding(DisplayUtils.dip2px(mContext, 5),
                DisplayUtils.dip2px(mContext, 2), DisplayUtils.dip2px(mContext, 5),
                DisplayUtils.dip2px(mContext, 2));
        return tagTextview;
    }

    /**
     * Styled like createTextTag, but draws the given icon at its intrinsic size to the left of the
     * text, with a 2 dp gap. The content is centred.
     */
    private View createIconTag(String name,int iconId) {
        TextView tagTextview = new TextView(mContext);
        tagTextview.setText(name);
        tagTextview.setIncludeFontPadding(false);
        tagTextview.setTextSize(11);
        tagTextview.setTextColor(Color.parseColor("#666666"));
        Drawable drawable = mContext.getResources().getDrawable(iconId);
        tagTextview.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        tagTextview.setCompoundDrawablePadding(DisplayUtils.dip2px(mContext,2));

        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setCornerRadius(DisplayUtils.dip2px(mContext,2));
        tagDrawable.setColors(new int[]{Color.parseColor("#F8F8F8"),Color.parseColor("#F8F8F8")});
        tagTextview.setBackground(tagDrawable);
        tagTextview.setPadding(DisplayUtils.dip2px(mContext, 5),
                DisplayUtils.dip2px(mContext, 2), DisplayUtils.dip2px(mContext, 5),
                DisplayUtils.dip2px(mContext, 2));
        tagTextview.setGravity(Gravity.CENTER);
        return tagTextview;
    }

    /**
     * Opens the detail page first, then reports one event per entry in eventList, with the click
     * position. For types 1 to 4 the first argument equals the type. Any other type reports
     * nothing, and a null or empty list skips reporting.
     */
    private void onGameClick(GameInfoVo data, int type, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(data.getGameid(), type);
        }
        int position = data.getEventPosition();
        List<Integer> eventList = data.getEventList();
        if (eventList!=null && eventList.size() >0) {
            for (Integer eventId : eventList) {
                switch (type) {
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
                }
            }
        }
    }

    /**
     * Reads the game type from data at tap time instead of capturing it when the row is bound.
     */
    private void onDetailClick(GameInfoVo data, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(data.getGameid(), data.getGame_type());
        }
    }

    /**
     * 更新游戏标签
     */
    private void updateDiscountLabel(@NonNull NewGameNormalItemHolder.ViewHolder holder, @NonNull GameInfoVo data) {
        // All four badge layouts and discountText3 are hidden first. The branches below then show
        // at most one layout, and no branch ever shows discountLayout4.
        holder.discountLayout1.setVisibility(View.GONE);
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);

        holder.discountText3.setVisibility(View.GONE);

        // A gdm value of 1 takes priority over the free and discount badges, except in limited
        // mode.
        if (data.getGdm() == 1 && !AppSettings.isLimitedMode) {
            // The gdm badge replaces both the free and the discount badges whenever it applies.
            holder.discountLayout2.setVisibility(View.VISIBLE);
        } else {
            // A free game shows discountLayout3. Its text is the daily free amount when that is
            // positive, and otherwise a discount if one applies.
            if (data.getLabels_list().getFree() == 1) {
                holder.discountLayout3.setVisibility(View.VISIBLE);
                if (data.getLabels_list().getDay_free_amount() > 0) {
                    holder.discountText3.setVisibility(View.VISIBLE);
                    holder.discountText3.setText("天天送" + NumberUtils.formatAmount(data.getLabels_list().getDay_free_amount()));

                } else {
                    // showDiscount 1 selects the regular discount and 2 selects the flash
                    // discount. Either is shown only when it lies strictly between 0 and 10. For
                    // example, a value of 8 becomes "8折", while 0 or 10 leaves discountText3
                    // hidden.
                    int discountType = data.showDiscount();
                    if (discountType == 1 || discountType == 2) {
                        if (discountType == 1 && data.getDiscount() > 0 && data.getDiscount() < 10) {
                            holder.discountText3.setVisibility(View.VISIBLE);
                            holder.discountText3.setText(data.getDiscount() + "折");
                        } else if (discountType == 2 && data.getFlash_discount() > 0 && data.getFlash_discount() < 10) {
                            holder.discountText3.setVisibility(View.VISIBLE);
                            holder.discountText3.setText(data.getFlash_discount() + "折");
                        }
                    }
                }
            } else {
                // Without the free label, discountLayout1 shows the bare discount number. The
                // suffix is left to the layout.
                int discountType = data.showDiscount();
                if (discountType == 1 || discountType == 2) {
                    holder.discountLayout1.setVisibility(View.VISIBLE);
                    // Same range check as the free branch. When it fails, the layout is still
                    // visible and discountText1 is not written in this bind.
                    if (discountType == 1 && data.getDiscount() > 0 && data.getDiscount() < 10) {
                        holder.discountText1.setText(data.getDiscount() + "");
                    } else if (discountType == 2 && data.getFlash_discount() > 0 && data.getFlash_discount() < 10) {
                        holder.discountText1.setText(data.getFlash_discount() + "");
                    }
                }
            }
        }

    }


    /**
     * Looks up every child view once, by id, when the row view is created. Some lookups go through
     * AbsHolder.findViewById and others through itemView directly.
     */
    public static class ViewHolder extends AbsHolder {

        /**
         * Root of the row. It is made visible and carries the main click listener.
         */
        public LinearLayout rootLayout;
        public ImageView gameIcon;

        //游戏标题
        public TextView gameName;
        //中间文本
        public TextView middleInfo;
        /**
         * Holds the tag views. onBindViewHolder clears it on every bind before adding new tags.
         */
        public FlexboxLayout tagLayout;
        //底部信息
        public TextView bottomInfo;

        private TextView suffixText;

        //当前在玩人数
        public TextView playCountText;

        //首发标签
        public TextView firstTagText;
        /**
         * Shows whichever name badge applies (预约, 首发 or 删测). Its text is set through firstTagText.
         */
        public LinearLayout firstTagLayout;
        public LinearLayout onlineTagLayout;

        //预约
        public LinearLayout reserveTagLayout;

        /**
         * Discount badge that holds a bare discount number in discountText1.
         */
        public LinearLayout discountLayout1;

        /**
         * Badge shown when gdm is 1 outside limited mode. It has no text set by this binder.
         */
        public LinearLayout discountLayout2;
        /**
         * Free-game badge. Its optional detail text is discountText3.
         */
        public LinearLayout discountLayout3;
        public LinearLayout discountLayout4;

        public TextView discountText1;
        public TextView discountText3;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = findViewById(R.id.ll_rootview);
            gameIcon = findViewById(R.id.gameIconIV);
            gameName = findViewById(R.id.tv_game_name);

            middleInfo = findViewById(R.id.tv_info_middle);
            tagLayout = findViewById(R.id.flex_box_layout);
            bottomInfo = findViewById(R.id.tv_info_bottom);

            firstTagText = findViewById(R.id.tv_game_first_tag);
            firstTagLayout = findViewById(R.id.ll_game_first_tag);
            suffixText = itemView.findViewById(R.id.tv_game_suffix);
            playCountText = itemView.findViewById(R.id.tv_play_count);

            reserveTagLayout = itemView.findViewById(R.id.ll_game_reserve_tag);
            onlineTagLayout = findViewById(R.id.ll_online_tag);

            discountLayout1 = itemView.findViewById(R.id.ll_discount_1);
            discountLayout2 = itemView.findViewById(R.id.ll_discount_2);
            discountLayout3 = itemView.findViewById(R.id.ll_discount_3);
            discountLayout4 = itemView.findViewById(R.id.ll_discount_4);

            discountText1 = itemView.findViewById(R.id.tv_discount_1);
            discountText3 = itemView.findViewById(R.id.tv_discount_3);
        }


    }

}
