/*
 * Shows a course's ratings in a RecyclerView, built from one list of CourseevaluateBean items in
 * which each bean's own type picks its row. Type 0x0001 gets the summary layout, with the viewer's
 * rating, the overall average and a bar for each star level; every other type gets a single-review
 * row. getItemViewType reads the type, onCreateViewHolder inflates the matching layout and
 * ButterKnife binds its views, and onBindViewHolder hands the bean at that position to the
 * holder's initData. The list reference is shared with the caller and is replaced as a whole by
 * setDatas, which redraws every row.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.CourseevaluateBean;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class CourseEvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CourseevaluateBean> courseevaluateBeans;
    private Context context;
    /**
     * View type of the summary row; a bean's getType must return this value for it to use the
     * summary layout.
     */
    private static final int TYPE_MY_EVALUATE = 0x0001;
    /**
     * Any type other than TYPE_MY_EVALUATE, this one included, gets the review layout.
     */
    private static final int TYPE_LIST_EVALUATE = 0x0002;


    public CourseEvaluateAdapter(Context context, List<CourseevaluateBean> courseevaluateBeans) {
        this.context = context;
        this.courseevaluateBeans = courseevaluateBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the summary type is tested; a bean of type 2 or type 0 falls through to the review
        // layout.
        if (viewType == TYPE_MY_EVALUATE) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.evaluate_course_layout, parent, false);
            return new EvaluateDetailViewHolder(headerView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_layout, parent, false);
        return new EvaluateListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class rather than on the view type; both branches read the
        // same bean at this position.
        if (holder instanceof EvaluateDetailViewHolder) {
            ((EvaluateDetailViewHolder) holder).initData(courseevaluateBeans.get(position));
        } else if (holder instanceof EvaluateListViewHolder) {
            ((EvaluateListViewHolder) holder).initData(courseevaluateBeans.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no views or view types.
        return courseevaluateBeans == null ? 0 : courseevaluateBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type becomes the RecyclerView view type, so only beans with equal types share
        // recycled holders.
        return courseevaluateBeans.get(position).getType();
    }


    /**
     * Keeps the caller's list rather than a copy and redraws all rows; passing null leaves the
     * adapter empty.
     */
    public void setDatas(List<CourseevaluateBean> courseevaluateBeans) {
        this.courseevaluateBeans = courseevaluateBeans;
        notifyDataSetChanged();
    }


    class EvaluateDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_evaluate_layout)
        LinearLayout myEvaluateLayout;
        @BindView(R.id.my_rating_bar)
        RatingBar myRatingBar;
        @BindView(R.id.my_evaluate_value)
        TextView myEvaluateValue;
        @BindView(R.id.my_evaluate_content)
        TextView myEvaluateContent;
        @BindView(R.id.evaluate_line)
        View evaluate_line;
        @BindView(R.id.all_evaluate_title)
        TextView allEvaluateTitle;
        @BindView(R.id.all_evaluate_value)
        TextView allEvaluateValue;
        @BindView(R.id.all_five_star)
        RatingBar allFiveStar;
        @BindView(R.id.all_four_star)
        RatingBar allFourStar;
        @BindView(R.id.all_three_star)
        RatingBar allThreeStar;
        @BindView(R.id.all_two_star)
        RatingBar allTwoStar;
        @BindView(R.id.all_one_star)
        RatingBar allOneStar;

        @BindView(R.id.all_five_pb)
        ProgressBar allFivePb;
        @BindView(R.id.all_four_pb)
        ProgressBar allFourPb;
        @BindView(R.id.all_three_pb)
        ProgressBar allThreePb;
        @BindView(R.id.all_two_pb)
        ProgressBar allTwoPb;
        @BindView(R.id.all_one_pb)
        ProgressBar allOnePb;

        public EvaluateDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(CourseevaluateBean courseevaluateBean) {

            // A null or empty star means the viewer has not rated the course, so the personal
            // section and its divider are hidden.
            if (!TextUtils.isEmpty(courseevaluateBean.getStar())) {

                myEvaluateLayout.setVisibility(View.VISIBLE);
                evaluate_line.setVisibility(View.VISIBLE);
                // star must parse as a float. For example, "4" sets a rating of 4 and the label
                // 4分.
                myRatingBar.setRating(Float.valueOf(courseevaluateBean.getStar()));
                myEvaluateValue.setText(courseevaluateBean.getStar() + "分");
                if (!TextUtils.isEmpty(courseevaluateBean.getContent())) {
                    myEvaluateContent.setText(courseevaluateBean.getContent());
                } else {
                    // Fixed fallback text for a rating with no written content.
                    myEvaluateContent.setText("此用户没有填写评价");
                }
            } else {
                myEvaluateLayout.setVisibility(View.GONE);
                evaluate_line.setVisibility(View.GONE);
            }


            // A count of zero or less drops the bracketed number. For example, 12 shows 全部评价(12)
            // and 0 shows only 全部评价.
            if (courseevaluateBean.getTotalCount() <= 0) {
                allEvaluateTitle.setText("全部评价");
            } else {
                allEvaluateTitle.setText("全部评价(" + courseevaluateBean.getTotalCount() + ")");
            }
            // Adding "" turns the average into its string form.
            allEvaluateValue.setText(courseevaluateBean.getAverage() + "");


            Map<String, Integer> starMap = courseevaluateBean.getStarMap();

            // With no star map the bars are left untouched, so they keep whatever the recycled
            // holder showed last.
            if (starMap != null) {
                // Each bar's maximum is the total count, so its fill is the share of reviews at
                // that level. With 20 reviews, 5 of them five-star, the five-star bar is a quarter
                // full.
                allFivePb.setMax(courseevaluateBean.getTotalCount());
                // The keys fiveStar down to oneStar must match the keys the bean's map is filled
                // with.
                allFivePb.setProgress(starMap.get("fiveStar"));

                allFourPb.setMax(courseevaluateBean.getTotalCount());
                allFourPb.setProgress(starMap.get("fourStar"));

                allThreePb.setMax(courseevaluateBean.getTotalCount());
                allThreePb.setProgress(starMap.get("threeStar"));

                allTwoPb.setMax(courseevaluateBean.getTotalCount());
                allTwoPb.setProgress(starMap.get("twoStar"));

                allOnePb.setMax(courseevaluateBean.getTotalCount());
                allOnePb.setProgress(starMap.get("oneStar"));
            }


        }
    }

    class EvaluateListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_photo)
        CircularImage userPhoto;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.evaluate_desc)
        TextView evaluateDesc;
        @BindView(R.id.evaluate_ratingBar)
        RatingBar evaluateRatingBar;
        @BindView(R.id.evaluate_date)
        TextView evaluateDate;
        @BindView(R.id.evaluate_content)
        TextView evaluateContent;


        public EvaluateListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(CourseevaluateBean courseevaluateBean) {
            // With no photo URL the avatar is cleared, so a recycled row does not show the
            // previous reviewer's picture.
            if (!TextUtils.isEmpty(courseevaluateBean.getPhoto())) {
                Glide.with(context).load(courseevaluateBean.getPhoto()).into(userPhoto);
            } else {
                Glide.with(context).clear(userPhoto);
            }
            userName.setText(courseevaluateBean.getUserName());
            // The description is blanked on every bind.
            evaluateDesc.setText("");
            // An empty star shows zero stars instead of being parsed.
            evaluateRatingBar.setRating(TextUtils.isEmpty(courseevaluateBean.getStar()) ? 0f : Float.valueOf(courseevaluateBean.getStar()));
            if (!TextUtils.isEmpty(courseevaluateBean.getCreateDate())) {
                // The date is parsed and formatted again with the same FORMAT_YMD pattern, so the
                // text shown follows that pattern.
                Date date = DateUtils.parse(courseevaluateBean.getCreateDate(), DateUtils.FORMAT_YMD);
                evaluateDate.setText(DateUtils.date2Str(date, DateUtils.FORMAT_YMD));
            } else {
                // Cleared so a recycled row does not keep the previous review's date.
                evaluateDate.setText("");
            }

            if (!TextUtils.isEmpty(courseevaluateBean.getContent())) {
                evaluateContent.setText(courseevaluateBean.getContent());
            } else {
                evaluateContent.setText("此用户没有填写评价");
            }

        }
    }
}
