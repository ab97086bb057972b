/*
 * Title bar made of a full-size background image with an inflated bar layout over it; the bar's
 * child views are looked up by id and exposed through getters. The XML constructors read TitleView
 * attributes for the background, the texts, and the visibility and images of the back icon and the
 * three right icons. They then register pressed-state images and a back click that finishes the
 * hosting Activity. The view setters only replace stored references; none of them adds, removes or
 * rewires views.
 */
package com.beltezo.overtime.widget.ttileview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.overtime.R;
import unnamed.PressedStateHelper;
import unnamed.ResourceUtils;

/**
 * Desc: 标题栏view
 */
public class TitleView extends FrameLayout {
    /**
     * Stored and returned only; nothing in this class reads it for measuring or layout.
     */
    private int myHeight = 0;

    /*主体的View*/
    private View contentView;
    private ImageView backGroundView;//背景
    private View backView;//返回键
    private ImageView backImageView;//返回键
    private TextView titleLeftTextView;//标题左侧文本
    private View center;//中间的区域
    private TextView titleCenterTextView;//标题文本
    private ImageView titleCenterImageView; //标题图片
    private ImageView titleCenterLeftImageView; // the picture left of the title
    private TextView titleRightTextView;//标题右侧的文本
    private ImageView right1ImageView;//标题右侧的区域1
    private ImageView right2ImageView;//标题右侧的区域2
    private ImageView right3ImageView;//标题右侧的区域3

    /**
     * Walks from the clicked view's context through getBaseContext until it reaches an Activity,
     * then finishes it. For example, a ContextThemeWrapper around an Activity is unwrapped once.
     * If the chain ends without an Activity, the click does nothing.
     */
    private OnClickListener backListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // 从当前的Context中找出activity来, 然后finish
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
    };

    /**
     * Every constructor runs this, directly or through applyAttributes, before any child field is
     * used. The layout must contain each id with the matching view type, because a missing id
     * leaves a null that applyAttributes dereferences.
     */
    private void initViews() {
        // 添加主要内容
        backGroundView = new ImageView(getContext());
        backGroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(backGroundView);
        // The cast holds because addView on a FrameLayout gives the child FrameLayout params; the
        // image then fills the whole bar behind the content added next.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) backGroundView.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        backGroundView.setLayoutParams(layoutParams);
        // Inflated unattached and added last, so it draws above the background image.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_view_actionbar, this, false);
        backView = contentView.findViewById(R.id.ll_back);
        backImageView = (ImageView) contentView.findViewById(R.id.iv_back);
        titleLeftTextView = (TextView) contentView.findViewById(R.id.tv_title_left);
        center = contentView.findViewById(R.id.ll_center);
        titleCenterTextView = (TextView) contentView.findViewById(R.id.tv_title_center);
        titleCenterImageView = (ImageView) contentView.findViewById(R.id.iv_center_title);
        titleCenterLeftImageView = (ImageView) contentView.findViewById(R.id.iv_center_left);
        titleRightTextView = (TextView) contentView.findViewById(R.id.tv_title_right);
        right1ImageView = (ImageView) contentView.findViewById(R.id.iv_right_001);
        right2ImageView = (ImageView) contentView.findViewById(R.id.iv_right_002);
        right3ImageView = (ImageView) contentView.findViewById(R.id.iv_right_003);
        this.addView(contentView);
    }

    //**********构造相关开始************************
    public TitleView(Context context) {
        // Builds the child views only: no attributes are read, so the background colour, pressed
        // images and back click set in applyAttributes are not applied on this path.
        super(context);
        initViews();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs);
    }
    //**********构造相关结束************************


    public View getmBack() {
        return backView;
    }

    /**
     * Replaces only the field; the click handler stays on the view found in initViews.
     */
    public void setmBack(View mBack) {
        this.backView = mBack;
    }

    public int getMyHeight() {
        return myHeight;
    }

    public void setMyHeight(int myHeight) {
        this.myHeight = myHeight;
    }

    /**
     * Called from the three XML constructors. initViews runs first because every attribute below
     * writes into the child views it finds.
     */
    private void applyAttributes(AttributeSet attrs) {
        initViews();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
        //设置背景
        int drawableResID = typedArray.getResourceId(R.styleable.TitleView_bg, -1);
        // A resource, drawable or colour, is set as the image below: getColor can't read a drawable.
        int colorResID = drawableResID != -1 ? ResourceUtils.getColor(R.color.c_FDC32E)
                : typedArray.getColor(R.styleable.TitleView_bg, ResourceUtils.getColor(R.color.c_FDC32E));
        // Example: bg="#FF0000" is not a reference, so getResourceId gives -1 and the bar shows
        // red. bg="@drawable/bar" gives an id, so the fallback colour is set first and then
        // replaced by that image.
        ColorDrawable drawable1 =  new ColorDrawable(colorResID);
        backGroundView.setImageDrawable(drawable1);
        if(drawableResID != -1) {
            backGroundView.setImageResource(drawableResID);
        }
        //返回键设置
        backImageView.setVisibility(typedArray.getBoolean(R.styleable.TitleView_back_flag, true) ? View.VISIBLE : View.GONE);
        // By default the back icon, left text and centre text are shown, while the right text and
        // the three icons are hidden. Each icon falls back to widget_more_001 even when hidden.
        backImageView.setImageResource(typedArray.getResourceId(R.styleable.TitleView_back_src, R.drawable.widget_back_001));
        //标题左侧

        titleLeftTextView.setVisibility(typedArray.getBoolean(R.styleable.TitleView_title_left_flag, true) ? View.VISIBLE : View.GONE);
        titleLeftTextView.setText(typedArray.getString(R.styleable.TitleView_title_left_text));
        //标题中间
        titleCenterTextView.setVisibility(typedArray.getBoolean(R.styleable.TitleView_title_center_flag, true) ? View.VISIBLE : View.GONE);
        titleCenterTextView.setText(typedArray.getString(R.styleable.TitleView_title_center_text));
        //标题右侧文本
        titleRightTextView.setVisibility(typedArray.getBoolean(R.styleable.TitleView_title_right_flag, false) ? View.VISIBLE : View.GONE);
        titleRightTextView.setText(typedArray.getString(R.styleable.TitleView_title_right_text));
        //标题右侧图标 1
        right1ImageView.setVisibility(typedArray.getBoolean(R.styleable.TitleView_right1_flag, false) ? View.VISIBLE : View.GONE);
        right1ImageView.setImageResource(typedArray.getResourceId(R.styleable.TitleView_right1_src, R.drawable.widget_more_001));
        //标题右侧图标 2
        right2ImageView.setVisibility(typedArray.getBoolean(R.styleable.TitleView_right2_flag, false) ? View.VISIBLE : View.GONE);
        right2ImageView.setImageResource(typedArray.getResourceId(R.styleable.TitleView_right2_src, R.drawable.widget_more_001));
        //标题右侧图标 3
        right3ImageView.setVisibility(typedArray.getBoolean(R.styleable.TitleView_right3_flag, false) ? View.VISIBLE : View.GONE);
        right3ImageView.setImageResource(typedArray.getResourceId(R.styleable.TitleView_right3_src, R.drawable.widget_more_001));

        // Every attribute has been read by this point; the array must not be used after recycle.
        typedArray.recycle();
        // Attached only here, so a TitleView built with the Context-only constructor has no back
        // action.
        backView.setOnClickListener(backListener);

        // 针对按钮点击前的一个样式
        titleCenterTextView.setEnabled(false);
        // Each call takes the drawable set just above, so these calls must follow the
        // setImageResource calls. An image set later through the getters is not passed to the
        // helper.
        PressedStateHelper.setPressedImage(backImageView, backImageView.getDrawable());
        PressedStateHelper.setPressedImage(right1ImageView, right1ImageView.getDrawable());
        PressedStateHelper.setPressedImage(right2ImageView, right2ImageView.getDrawable());
        PressedStateHelper.setPressedImage(right3ImageView, right3ImageView.getDrawable());
    }

    // 设置标题中间内容
    public void setTitle(CharSequence title) { titleCenterTextView.setText(title); }

    public ImageView getBackGroundView() {
        return backGroundView;
    }

    /**
     * Only the field changes; the image added in initViews stays behind the bar.
     */
    public void setBackGroundView(ImageView backGroundView) {
        this.backGroundView = backGroundView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Only the field changes; the inflated bar stays in the layout, and the other child fields
     * still point into it.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public ImageView getBackImageView() {
        return backImageView;
    }

    public void setBackImageView(ImageView backImageView) {
        this.backImageView = backImageView;
    }

    public TextView getTitleLeftTextView() {
        return titleLeftTextView;
    }

    public void setTitleLeftTextView(TextView titleLeftTextView) {
        this.titleLeftTextView = titleLeftTextView;
    }

    public TextView getTitleCenterTextView() {
        return titleCenterTextView;
    }

    public void setTitleCenterTextView(TextView titleCenterTextView) {
        this.titleCenterTextView = titleCenterTextView;
    }

    public TextView getTitleRightTextView() {
        return titleRightTextView;
    }

    public void setTitleRightTextView(TextView titleRightTextView) {
        this.titleRightTextView = titleRightTextView;
    }

    public ImageView getRight1ImageView() {
        return right1ImageView;
    }

    public void setRight1ImageView(ImageView right1ImageView) {
        this.right1ImageView = right1ImageView;
    }

    public ImageView getRight2ImageView() {
        return right2ImageView;
    }

    public void setRight2ImageView(ImageView right2ImageView) {
        this.right2ImageView = right2ImageView;
    }

    public ImageView getRight3ImageView() {
        return right3ImageView;
    }

    public void setRight3ImageView(ImageView right3ImageView) {
        this.right3ImageView = right3ImageView;
    }

    public View getCenter() {
        return center;
    }

    public void setCenter(View center) {
        this.center = center;
    }

    public ImageView getTitleCenterImageView() {
        return titleCenterImageView;
    }

    public ImageView getTitleCenterLeftImageView() {
        return titleCenterLeftImageView;
    }

    /**
     * Only the field changes; the view found in initViews stays in the layout.
     */
    public void setTitleCenterImageView(ImageView titleCenterImageView) {
        this.titleCenterImageView = titleCenterImageView;
    }
}
