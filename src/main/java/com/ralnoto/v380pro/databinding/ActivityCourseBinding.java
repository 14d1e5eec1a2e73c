/*
 * Binds the activity_course layout to typed fields. inflate builds the view tree from
 * R.layout.activity_course and passes its root to bind. bind looks up each required child by id,
 * one after another, and hands them all to the private constructor. The object that results holds
 * final references to those children, a nested binding for the common top bar, and the root that
 * getRoot returns. Callers either inflate through this class, or inflate the layout themselves and
 * call bind. In both paths the first missing child aborts with a NullPointerException naming its
 * id, so a partly filled binding is never returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

/**
 * Each field is assigned once in the private constructor and never reassigned, so an instance
 * stays tied to the one view tree it was built from. Binding a fresh inflation of the layout needs
 * a new instance from inflate or bind.
 */
public final class ActivityCourseBinding implements ViewBinding {
    /**
     * The declared type must match the class the layout uses for this id, because bind casts the
     * looked-up view to it. If a layout change gives this id another view class, that cast throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ConstraintLayout clVideoSquareMainCourse;
    @NonNull
    public final ConstraintLayout clVideoSquareMainPoint;
    /**
     * This field is not a view but a nested binding. CommonTopBarNew2Binding.bind builds it from
     * the child found under R.id.common_top_bar. This class keeps no separate field for that child
     * view.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;
    /**
     * Guidelines draw nothing but are still required here. bind insists that every listed id
     * exists, so removing a guideline from the layout without removing it from this class makes
     * bind throw.
     */
    @NonNull
    public final Guideline glVideoSquareMainCourseVertical;
    @NonNull
    public final Guideline glVideoSquareMainPointVertical;
    /**
     * Only the reference is held. Nothing in this class sets an adapter or data on the grid.
     */
    @NonNull
    public final GridView gridViewVideoSquare;
    /**
     * CustomRoundAngleImageView is an app widget class. The cast in bind succeeds only if the
     * layout declares that class, or a subclass of it, for this id.
     */
    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareMainCourse1;
    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareMainCourse2;
    @NonNull
    public final ImageView ivVideoSquareMainCourseIcon;
    @NonNull
    public final ImageView ivVideoSquareMainCourseMore;
    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareMainPoint1;
    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareMainPoint2;
    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareMainPoint3;
    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareMainPoint4;
    @NonNull
    public final ImageView ivVideoSquareMainPointIcon;
    @NonNull
    public final ImageView ivVideoSquareMainPointMore;
    @NonNull
    public final LinearLayout llVideoSquareMain;
    /**
     * The name has an ll prefix but the field is typed ConstraintLayout, and bind casts to
     * ConstraintLayout. The layout must match the declared type, not the prefix.
     */
    @NonNull
    public final ConstraintLayout llVideoSquareMainCourse1;
    @NonNull
    public final ConstraintLayout llVideoSquareMainCourse2;
    @NonNull
    public final ConstraintLayout llVideoSquareMainPoint1;
    @NonNull
    public final ConstraintLayout llVideoSquareMainPoint2;
    @NonNull
    public final ConstraintLayout llVideoSquareMainPoint3;
    @NonNull
    public final ConstraintLayout llVideoSquareMainPoint4;
    @NonNull
    public final ScrollView svVideoSquareMain;
    /**
     * TextView fields are cast from the looked-up views in the same way. Any TextView subclass in
     * the layout, such as a Button, also satisfies the cast.
     */
    @NonNull
    public final TextView tvVideoSquareMainCourse1;
    @NonNull
    public final TextView tvVideoSquareMainCourse2;
    @NonNull
    public final TextView tvVideoSquareMainCourseTitle;
    @NonNull
    public final TextView tvVideoSquareMainNoData;
    @NonNull
    public final TextView tvVideoSquareMainPoint1;
    @NonNull
    public final TextView tvVideoSquareMainPoint2;
    @NonNull
    public final TextView tvVideoSquareMainPoint3;
    @NonNull
    public final TextView tvVideoSquareMainPoint4;
    @NonNull
    public final TextView tvVideoSquareMainPointTitle;
    /**
     * This field is private and exposed only through getRoot. It holds the view passed to bind
     * itself, cast to ConstraintLayout, not one of that view's children.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This field is held as a plain View because bind does no cast for it. Any view class under
     * this id in the layout satisfies the lookup.
     */
    @NonNull
    public final View viewPlaceholder;

    private ActivityCourseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clVideoSquareMainCourse,
                                  @NonNull ConstraintLayout clVideoSquareMainPoint, @NonNull CommonTopBarNew2Binding commonTopBar,
                                  @NonNull Guideline glVideoSquareMainCourseVertical, @NonNull Guideline glVideoSquareMainPointVertical,
                                  @NonNull GridView gridViewVideoSquare, @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse1,
                                  @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse2, @NonNull ImageView ivVideoSquareMainCourseIcon,
                                  @NonNull ImageView ivVideoSquareMainCourseMore, @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint1,
                                  @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint2, @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint3,
                                  @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint4, @NonNull ImageView ivVideoSquareMainPointIcon,
                                  @NonNull ImageView ivVideoSquareMainPointMore, @NonNull LinearLayout llVideoSquareMain,
                                  @NonNull ConstraintLayout llVideoSquareMainCourse1, @NonNull ConstraintLayout llVideoSquareMainCourse2,
                                  @NonNull ConstraintLayout llVideoSquareMainPoint1, @NonNull ConstraintLayout llVideoSquareMainPoint2,
                                  @NonNull ConstraintLayout llVideoSquareMainPoint3, @NonNull ConstraintLayout llVideoSquareMainPoint4,
                                  @NonNull ScrollView svVideoSquareMain, @NonNull TextView tvVideoSquareMainCourse1,
                                  @NonNull TextView tvVideoSquareMainCourse2, @NonNull TextView tvVideoSquareMainCourseTitle,
                                  @NonNull TextView tvVideoSquareMainNoData, @NonNull TextView tvVideoSquareMainPoint1,
                                  @NonNull TextView tvVideoSquareMainPoint2, @NonNull TextView tvVideoSquareMainPoint3,
                                  @NonNull TextView tvVideoSquareMainPoint4, @NonNull TextView tvVideoSquareMainPointTitle,
                                  @NonNull View viewPlaceholder) {
        this.rootView = rootView;
        this.clVideoSquareMainCourse = clVideoSquareMainCourse;
        this.clVideoSquareMainPoint = clVideoSquareMainPoint;
        this.commonTopBar = commonTopBar;
        this.glVideoSquareMainCourseVertical = glVideoSquareMainCourseVertical;
        this.glVideoSquareMainPointVertical = glVideoSquareMainPointVertical;
        this.gridViewVideoSquare = gridViewVideoSquare;
        this.ivVideoSquareMainCourse1 = ivVideoSquareMainCourse1;
        this.ivVideoSquareMainCourse2 = ivVideoSquareMainCourse2;
        this.ivVideoSquareMainCourseIcon = ivVideoSquareMainCourseIcon;
        this.ivVideoSquareMainCourseMore = ivVideoSquareMainCourseMore;
        this.ivVideoSquareMainPoint1 = ivVideoSquareMainPoint1;
        this.ivVideoSquareMainPoint2 = ivVideoSquareMainPoint2;
        this.ivVideoSquareMainPoint3 = ivVideoSquareMainPoint3;
        this.ivVideoSquareMainPoint4 = ivVideoSquareMainPoint4;
        this.ivVideoSquareMainPointIcon = ivVideoSquareMainPointIcon;
        this.ivVideoSquareMainPointMore = ivVideoSquareMainPointMore;
        this.llVideoSquareMain = llVideoSquareMain;
        this.llVideoSquareMainCourse1 = llVideoSquareMainCourse1;
        this.llVideoSquareMainCourse2 = llVideoSquareMainCourse2;
        this.llVideoSquareMainPoint1 = llVideoSquareMainPoint1;
        this.llVideoSquareMainPoint2 = llVideoSquareMainPoint2;
        this.llVideoSquareMainPoint3 = llVideoSquareMainPoint3;
        this.llVideoSquareMainPoint4 = llVideoSquareMainPoint4;
        this.svVideoSquareMain = svVideoSquareMain;
        this.tvVideoSquareMainCourse1 = tvVideoSquareMainCourse1;
        this.tvVideoSquareMainCourse2 = tvVideoSquareMainCourse2;
        this.tvVideoSquareMainCourseTitle = tvVideoSquareMainCourseTitle;
        this.tvVideoSquareMainNoData = tvVideoSquareMainNoData;
        this.tvVideoSquareMainPoint1 = tvVideoSquareMainPoint1;
        this.tvVideoSquareMainPoint2 = tvVideoSquareMainPoint2;
        this.tvVideoSquareMainPoint3 = tvVideoSquareMainPoint3;
        this.tvVideoSquareMainPoint4 = tvVideoSquareMainPoint4;
        this.tvVideoSquareMainPointTitle = tvVideoSquareMainPointTitle;
        this.viewPlaceholder = viewPlaceholder;
    }

    /**
     * Returns the same object on every call. The return type is narrowed from the View that
     * ViewBinding declares to ConstraintLayout, so callers can use ConstraintLayout methods
     * without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the addView branch in the
        // three-argument overload is never taken. With no parent, LayoutInflater creates no layout
        // params for the root; it gets them only once some container adds it.
        return ActivityCourseBinding.inflate(inflater, null, false);
    }

    /**
     * attachToParent may be true only when parent is non-null, because the root is then added with
     * parent.addView. When parent is given and attachToParent is false, parent is used only to
     * build the root's layout params, and the root is left unattached.
     */
    @NonNull
    public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true. With true,
        // LayoutInflater would return the parent rather than the new root, and bind needs the root
        // itself.
        View root = inflater.inflate(R.layout.activity_course, parent, false);
        if(attachToParent) {
            // Adding the root here, after inflation, keeps the returned binding rooted at the
            // layout's own top view. addView with a single argument appends it as the last child
            // of parent.
            parent.addView(root);
        }

        // bind runs after the optional addView. If a required child is missing, the exception
        // comes after the root has already been attached to parent.
        return ActivityCourseBinding.bind(root);
    }

    /**
     * Accepts a view inflated from activity_course by any means. The view must be a
     * ConstraintLayout, because it is cast to that type to become the root. It must also contain
     * each required id among its descendants. The lookups run in a fixed order and stop at the
     * first one that returns null.
     */
    @NonNull
    public static ActivityCourseBinding bind(@NonNull View view) {
        // Holds the id currently looked up, so a missing view can be reported by name
        int id = R.id.cl_video_square_main_course;
        // ViewBindings.findChildViewById searches the children of view, not view itself, so the
        // root's own id is never matched here. A null result means no descendant carries this id.
        ConstraintLayout clVideoSquareMainCourse = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
        // Each null check guards the next lookup. On null, control falls out of all the nested
        // blocks to the throw at the end, with id still holding the id that failed.
        if(clVideoSquareMainCourse != null) {
            id = R.id.cl_video_square_main_point;
            ConstraintLayout clVideoSquareMainPoint = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
            if(clVideoSquareMainPoint != null) {
                id = R.id.common_top_bar;
                // Looked up as a plain View with no cast, because this class keeps only the nested
                // binding built from it.
                View commonTopBar = ViewBindings.findChildViewById(view, id);
                if(commonTopBar != null) {
                    // The nested binding is built as soon as its view is found, before the
                    // remaining lookups. Any failure it raises therefore comes before the later
                    // ids are checked.
                    CommonTopBarNew2Binding commonTopBarBinding = CommonTopBarNew2Binding.bind(commonTopBar);
                    id = R.id.gl_video_square_main_course_vertical;
                    Guideline glVideoSquareMainCourseVertical = (Guideline)ViewBindings.findChildViewById(view, id);
                    if(glVideoSquareMainCourseVertical != null) {
                        id = R.id.gl_video_square_main_point_vertical;
                        Guideline glVideoSquareMainPointVertical = (Guideline)ViewBindings.findChildViewById(view, id);
                        if(glVideoSquareMainPointVertical != null) {
                            id = R.id.grid_view_video_square;
                            // Worked case: if the layout has no grid_view_video_square, the six
                            // lookups before it succeed. id is then set to
                            // R.id.grid_view_video_square and this lookup returns null. Every
                            // enclosing block is skipped, and the message reports that id's
                            // resource name.
                            GridView gridViewVideoSquare = (GridView)ViewBindings.findChildViewById(view, id);
                            if(gridViewVideoSquare != null) {
                                id = R.id.iv_video_square_main_course_1;
                                // The cast runs before the null check. A null result casts without
                                // error, but a view of another class under this id throws
                                // ClassCastException here instead of the missing-view exception.
                                CustomRoundAngleImageView ivVideoSquareMainCourse1 = (CustomRoundAngleImageView)ViewBindings.findChildViewById(view, id);
                                if(ivVideoSquareMainCourse1 != null) {
                                    id = R.id.iv_video_square_main_course_2;
                                    CustomRoundAngleImageView ivVideoSquareMainCourse2 = (CustomRoundAngleImageView)ViewBindings.findChildViewById(view, id);
                                    if(ivVideoSquareMainCourse2 != null) {
                                        id = R.id.iv_video_square_main_course_icon;
                                        ImageView ivVideoSquareMainCourseIcon = (ImageView)ViewBindings.findChildViewById(view, id);
                                        if(ivVideoSquareMainCourseIcon != null) {
                                            id = R.id.iv_video_square_main_course_more;
                                            ImageView ivVideoSquareMainCourseMore = (ImageView)ViewBindings.findChildViewById(view, id);
                                            if(ivVideoSquareMainCourseMore != null) {
                                                id = R.id.iv_video_square_main_point_1;
                                                CustomRoundAngleImageView ivVideoSquareMainPoint1 = (CustomRoundAngleImageView)ViewBindings.findChildViewById(view, id);
                                                if(ivVideoSquareMainPoint1 != null) {
                                                    id = R.id.iv_video_square_main_point_2;
                                                    CustomRoundAngleImageView ivVideoSquareMainPoint2 = (CustomRoundAngleImageView)ViewBindings.findChildViewById(view, id);
                                                    if(ivVideoSquareMainPoint2 != null) {
                                                        id = R.id.iv_video_square_main_point_3;
                                                        CustomRoundAngleImageView ivVideoSquareMainPoint3 = (CustomRoundAngleImageView)ViewBindings.findChildViewById(view, id);
                                                        if(ivVideoSquareMainPoint3 != null) {
                                                            id = R.id.iv_video_square_main_point_4;
                                                            CustomRoundAngleImageView ivVideoSquareMainPoint4 = (CustomRoundAngleImageView)ViewBindings.findChildViewById(view, id);
                                                            if(ivVideoSquareMainPoint4 != null) {
                                                                id = R.id.iv_video_square_main_point_icon;
                                                                ImageView ivVideoSquareMainPointIcon = (ImageView)ViewBindings.findChildViewById(view, id);
                                                                if(ivVideoSquareMainPointIcon != null) {
                                                                    id = R.id.iv_video_square_main_point_more;
                                                                    ImageView ivVideoSquareMainPointMore = (ImageView)ViewBindings.findChildViewById(view, id);
                                                                    if(ivVideoSquareMainPointMore != null) {
                                                                        id = R.id.ll_video_square_main;
                                                                        LinearLayout llVideoSquareMain = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                        if(llVideoSquareMain != null) {
                                                                            id = R.id.ll_video_square_main_course_1;
                                                                            ConstraintLayout llVideoSquareMainCourse1 = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                            if(llVideoSquareMainCourse1 != null) {
                                                                                id = R.id.ll_video_square_main_course_2;
                                                                                ConstraintLayout llVideoSquareMainCourse2 = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                if(llVideoSquareMainCourse2 != null) {
                                                                                    id = R.id.ll_video_square_main_point_1;
                                                                                    ConstraintLayout llVideoSquareMainPoint1 = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                    if(llVideoSquareMainPoint1 != null) {
                                                                                        id = R.id.ll_video_square_main_point_2;
                                                                                        ConstraintLayout llVideoSquareMainPoint2 = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                        if(llVideoSquareMainPoint2 != null) {
                                                                                            id = R.id.ll_video_square_main_point_3;
                                                                                            ConstraintLayout llVideoSquareMainPoint3 = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                            if(llVideoSquareMainPoint3 != null) {
                                                                                                id = R.id.ll_video_square_main_point_4;
                                                                                                ConstraintLayout llVideoSquareMainPoint4 = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                                if(llVideoSquareMainPoint4 != null) {
                                                                                                    id = R.id.sv_video_square_main;
                                                                                                    // The lookups follow the alphabetical order of the
                                                                                                    // id names, from cl_ through view_placeholder.
                                                                                                    // Reordering them changes only which id is reported
                                                                                                    // when several are missing at once.
                                                                                                    ScrollView svVideoSquareMain = (ScrollView)ViewBindings.findChildViewById(view, id);
                                                                                                    if(svVideoSquareMain != null) {
                                                                                                        id = R.id.tv_video_square_main_course_1;
                                                                                                        TextView tvVideoSquareMainCourse1 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                        if(tvVideoSquareMainCourse1 != null) {
                                                                                                            id = R.id.tv_video_square_main_course_2;
                                                                                                            TextView tvVideoSquareMainCourse2 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                            if(tvVideoSquareMainCourse2 != null) {
                                                                                                                id = R.id.tv_video_square_main_course_title;
                                                                                                                TextView tvVideoSquareMainCourseTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                if(tvVideoSquareMainCourseTitle != null) {
                                                                                                                    id = R.id.tv_video_square_main_no_data;
                                                                                                                    TextView tvVideoSquareMainNoData = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                    if(tvVideoSquareMainNoData != null) {
                                                                                                                        id = R.id.tv_video_square_main_point_1;
                                                                                                                        TextView tvVideoSquareMainPoint1 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                        if(tvVideoSquareMainPoint1 != null) {
                                                                                                                            id = R.id.tv_video_square_main_point_2;
                                                                                                                            TextView tvVideoSquareMainPoint2 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                            if(tvVideoSquareMainPoint2 != null) {
                                                                                                                                id = R.id.tv_video_square_main_point_3;
                                                                                                                                TextView tvVideoSquareMainPoint3 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                if(tvVideoSquareMainPoint3 != null) {
                                                                                                                                    id = R.id.tv_video_square_main_point_4;
                                                                                                                                    TextView tvVideoSquareMainPoint4 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                    if(tvVideoSquareMainPoint4 != null) {
                                                                                                                                        id = R.id.tv_video_square_main_point_title;
                                                                                                                                        TextView tvVideoSquareMainPointTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                        if(tvVideoSquareMainPointTitle != null) {
                                                                                                                                            id = R.id.view_placeholder;
                                                                                                                                            // This is the last lookup. Reaching the constructor
                                                                                                                                            // call below means all 34 lookups returned non-null.
                                                                                                                                            View viewPlaceholder = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if(viewPlaceholder != null) {
                                                                                                                                                // The bound view is cast to ConstraintLayout only
                                                                                                                                                // here, after all its children are found. A view of
                                                                                                                                                // another class that contains every id therefore
                                                                                                                                                // fails at this final step with ClassCastException.
                                                                                                                                                return new ActivityCourseBinding(((ConstraintLayout)view), clVideoSquareMainCourse, clVideoSquareMainPoint, commonTopBarBinding, glVideoSquareMainCourseVertical, glVideoSquareMainPointVertical, gridViewVideoSquare, ivVideoSquareMainCourse1, ivVideoSquareMainCourse2, ivVideoSquareMainCourseIcon, ivVideoSquareMainCourseMore, ivVideoSquareMainPoint1, ivVideoSquareMainPoint2, ivVideoSquareMainPoint3, ivVideoSquareMainPoint4, ivVideoSquareMainPointIcon, ivVideoSquareMainPointMore, llVideoSquareMain, llVideoSquareMainCourse1, llVideoSquareMainCourse2, llVideoSquareMainPoint1, llVideoSquareMainPoint2, llVideoSquareMainPoint3, llVideoSquareMainPoint4, svVideoSquareMain, tvVideoSquareMainCourse1, tvVideoSquareMainCourse2, tvVideoSquareMainCourseTitle, tvVideoSquareMainNoData, tvVideoSquareMainPoint1, tvVideoSquareMainPoint2, tvVideoSquareMainPoint3, tvVideoSquareMainPoint4, tvVideoSquareMainPointTitle, viewPlaceholder);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, because the success path returns from
        // inside the innermost block. getResourceName turns the numeric id into its full
        // package:type/entry name. For example, the message ends in id/view_placeholder when only
        // that child is missing.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
