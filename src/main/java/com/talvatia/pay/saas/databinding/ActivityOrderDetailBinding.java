/*
 * Gives typed access to the views of the activity_order_detail layout, so callers do not have to
 * look each one up by id. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind finds each required descendant by id and hands them all to the private
 * constructor. Five of those children are included sub-layouts, and each is wrapped in its own
 * binding object, so their inner views are reached through that object. If any required child is
 * absent, bind throws with the resource name of the first missing id rather than returning a
 * partly filled binding.
 */
package com.talvatia.pay.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.views.ListViewForScrollView;
import com.talvatia.pay.saas.views.NoDataView;
import com.talvatia.pay.saas.views.SmallOrderInfoView;
import com.talvatia.pay.saas.views.TitleBarView;

/**
 * Immutable holder: every field is final and is set once by the private constructor. The only way
 * to get an instance is through bind or the inflate overloads, so a successfully returned binding
 * has a non-null reference for every view listed here.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the root to RelativeLayout, so a layout
     * whose top element is another type fails there with a ClassCastException rather than being
     * stored.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding, not a raw view. bind found the include's root by R.id.additionalItemsCard
     * and wrapped it with OdAdditionalItemsCardLayoutBinding.bind, so views inside that card are
     * read through this object.
     */
    @NonNull
    public final OdAdditionalItemsCardLayoutBinding additionalItemsCard;

    @NonNull
    public final LinearLayout additionalItemsCardLl;

    @NonNull
    public final FrameLayout btnLl;

    /**
     * Nested binding built from the view found by R.id.btnView. Its inner views belong to
     * LayoutOrderBottomBtnBinding and are not duplicated as fields on this class.
     */
    @NonNull
    public final LayoutOrderBottomBtnBinding btnView;

    @NonNull
    public final TextView channelTv;

    @NonNull
    public final TextView completeTimeTitleTv;

    @NonNull
    public final TextView completeTimeTv;

    @NonNull
    public final TextView copyOrderNoTv;

    @NonNull
    public final TextView createTimeTitleTv;

    @NonNull
    public final TextView createTimeTv;

    @NonNull
    public final TextView createrTitleTv;

    @NonNull
    public final TextView createrTv;

    @NonNull
    public final NoDataView emptyDataView;

    /**
     * Looked up by R.id.include_title_bar_layout and stored directly as a TitleBarView, not as a
     * nested binding, so the element with that id must itself be a TitleBarView.
     */
    @NonNull
    public final TitleBarView includeTitleBarLayout;

    @NonNull
    public final TextView marketGroupStatusTv;

    @NonNull
    public final RelativeLayout midView;

    @NonNull
    public final TextView openCashierTitleTv;

    @NonNull
    public final TextView openCashierTv;

    /**
     * Nested OdOrderAmountCardLayoutBinding wrapping the view with id R.id.orderAmountCard; the
     * separate orderAmountCardLl field is a distinct view with its own id.
     */
    @NonNull
    public final OdOrderAmountCardLayoutBinding orderAmountCard;

    @NonNull
    public final LinearLayout orderAmountCardLl;

    @NonNull
    public final RelativeLayout orderDetailRl;

    /**
     * Nested LayoutOrderDetailSkeletonBinding for the view found by R.id.orderDetailSkeleton. Like
     * the other nested bindings, it is created during bind before any later lookups run.
     */
    @NonNull
    public final LayoutOrderDetailSkeletonBinding orderDetailSkeleton;

    @NonNull
    public final TextView orderErrorTv;

    @NonNull
    public final TextView orderMealCodeTv;

    @NonNull
    public final TextView orderMenoTv;

    @NonNull
    public final LinearLayout orderNoLl;

    @NonNull
    public final TextView orderNoTitleTv;

    @NonNull
    public final TextView orderNoTv;

    /**
     * Resolved from R.id.order_statues; the field keeps that spelling in camel case, so a search
     * by either form finds the other.
     */
    @NonNull
    public final TextView orderStatues;

    @NonNull
    public final LinearLayout paymentCardLl;

    /**
     * Nested OdPaymentInfoCardLayoutBinding for R.id.paymentInfoCard. It is the last nested
     * binding bind creates, and every lookup after it sits inside that branch.
     */
    @NonNull
    public final OdPaymentInfoCardLayoutBinding paymentInfoCard;

    @NonNull
    public final TextView printBackTv;

    @NonNull
    public final TextView printOrderTv;

    @NonNull
    public final ImageView productAmountTipIv;

    /**
     * Typed as the custom ListViewForScrollView. bind assigns the found view to this type, so an
     * element with this id of any other class fails at that assignment.
     */
    @NonNull
    public final ListViewForScrollView productListView;

    @NonNull
    public final TextView productNameTitleTv;

    @NonNull
    public final TextView productTotalCountTv;

    @NonNull
    public final TextView refundTimeTitleTv;

    @NonNull
    public final TextView refundTimeTv;

    @NonNull
    public final TextView refundTitleTv;

    @NonNull
    public final TextView refunderTv;

    @NonNull
    public final SmallOrderInfoView simpleOrderInfoView;

    @NonNull
    public final LinearLayout swFl;

    @NonNull
    public final TextView ticketPreviewTv;

    /**
     * Held only as a plain View, so callers get no widget-specific methods without a cast; it is
     * resolved from R.id.top_view.
     */
    @NonNull
    public final View topView;

    /**
     * Resolved from R.id.udpateTimeTitleTv; the field name follows that id exactly, while its
     * neighbour updateTimeTv uses a different spelling, so the two are not interchangeable.
     */
    @NonNull
    public final TextView udpateTimeTitleTv;

    @NonNull
    public final TextView updateTimeTv;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null. The constructor itself does no checking and only stores what it is given.
     */
    private ActivityOrderDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull OdAdditionalItemsCardLayoutBinding additionalItemsCard,
            @NonNull LinearLayout additionalItemsCardLl, @NonNull FrameLayout btnLl,
            @NonNull LayoutOrderBottomBtnBinding btnView, @NonNull TextView channelTv,
            @NonNull TextView completeTimeTitleTv, @NonNull TextView completeTimeTv,
            @NonNull TextView copyOrderNoTv, @NonNull TextView createTimeTitleTv,
            @NonNull TextView createTimeTv, @NonNull TextView createrTitleTv,
            @NonNull TextView createrTv, @NonNull NoDataView emptyDataView,
            @NonNull TitleBarView includeTitleBarLayout, @NonNull TextView marketGroupStatusTv,
            @NonNull RelativeLayout midView, @NonNull TextView openCashierTitleTv,
            @NonNull TextView openCashierTv, @NonNull OdOrderAmountCardLayoutBinding orderAmountCard,
            @NonNull LinearLayout orderAmountCardLl, @NonNull RelativeLayout orderDetailRl,
            @NonNull LayoutOrderDetailSkeletonBinding orderDetailSkeleton,
            @NonNull TextView orderErrorTv, @NonNull TextView orderMealCodeTv,
            @NonNull TextView orderMenoTv, @NonNull LinearLayout orderNoLl,
            @NonNull TextView orderNoTitleTv, @NonNull TextView orderNoTv,
            @NonNull TextView orderStatues, @NonNull LinearLayout paymentCardLl,
            @NonNull OdPaymentInfoCardLayoutBinding paymentInfoCard,
            @NonNull TextView printBackTv, @NonNull TextView printOrderTv,
            @NonNull ImageView productAmountTipIv, @NonNull ListViewForScrollView productListView,
            @NonNull TextView productNameTitleTv, @NonNull TextView productTotalCountTv,
            @NonNull TextView refundTimeTitleTv, @NonNull TextView refundTimeTv,
            @NonNull TextView refundTitleTv, @NonNull TextView refunderTv,
            @NonNull SmallOrderInfoView simpleOrderInfoView, @NonNull LinearLayout swFl,
            @NonNull TextView ticketPreviewTv, @NonNull View topView,
            @NonNull TextView udpateTimeTitleTv, @NonNull TextView updateTimeTv) {
        // The assignments are plain stores in parameter order. Adding a view means updating the
        // field list, this parameter list, these stores and the argument list in bind together, or
        // the arguments will shift.
        this.rootView = rootView;
        this.additionalItemsCard = additionalItemsCard;
        this.additionalItemsCardLl = additionalItemsCardLl;
        this.btnLl = btnLl;
        this.btnView = btnView;
        this.channelTv = channelTv;
        this.completeTimeTitleTv = completeTimeTitleTv;
        this.completeTimeTv = completeTimeTv;
        this.copyOrderNoTv = copyOrderNoTv;
        this.createTimeTitleTv = createTimeTitleTv;
        this.createTimeTv = createTimeTv;
        this.createrTitleTv = createrTitleTv;
        this.createrTv = createrTv;
        this.emptyDataView = emptyDataView;
        this.includeTitleBarLayout = includeTitleBarLayout;
        this.marketGroupStatusTv = marketGroupStatusTv;
        this.midView = midView;
        this.openCashierTitleTv = openCashierTitleTv;
        this.openCashierTv = openCashierTv;
        this.orderAmountCard = orderAmountCard;
        this.orderAmountCardLl = orderAmountCardLl;
        this.orderDetailRl = orderDetailRl;
        this.orderDetailSkeleton = orderDetailSkeleton;
        this.orderErrorTv = orderErrorTv;
        this.orderMealCodeTv = orderMealCodeTv;
        this.orderMenoTv = orderMenoTv;
        this.orderNoLl = orderNoLl;
        this.orderNoTitleTv = orderNoTitleTv;
        this.orderNoTv = orderNoTv;
        this.orderStatues = orderStatues;
        this.paymentCardLl = paymentCardLl;
        this.paymentInfoCard = paymentInfoCard;
        this.printBackTv = printBackTv;
        this.printOrderTv = printOrderTv;
        this.productAmountTipIv = productAmountTipIv;
        this.productListView = productListView;
        this.productNameTitleTv = productNameTitleTv;
        this.productTotalCountTv = productTotalCountTv;
        this.refundTimeTitleTv = refundTimeTitleTv;
        this.refundTimeTv = refundTimeTv;
        this.refundTitleTv = refundTitleTv;
        this.refunderTv = refunderTv;
        this.simpleOrderInfoView = simpleOrderInfoView;
        this.swFl = swFl;
        this.ticketPreviewTv = ticketPreviewTv;
        this.topView = topView;
        this.udpateTimeTitleTv = udpateTimeTitleTv;
        this.updateTimeTv = updateTimeTv;
    }

    /**
     * Returns the same RelativeLayout that bind received, which is the view to pass to
     * setContentView or to add to a container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for a root that is not placed in any parent; the caller must attach getRoot
     * itself.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent together with false is the only combination that never reaches
        // parent.addView below.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the code calls parent.addView
     * on it directly. When it is false, parent may be null.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, even when the caller asked to attach. Inflating
        // against parent still lets the layout's root use layout parameters suited to that parent,
        // and the real attach is done separately just below.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        // Attaching only after inflation means the root passed to bind is always the inflated
        // layout's own root. If inflate had attached the root itself, it would have returned the
        // parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing required view makes bind throw here, after the root may already have been
        // added to parent.
        return bind(root);
    }

    /**
     * Precondition: rootView must be the top of an activity_order_detail tree, and it must be a
     * RelativeLayout. Views are searched only beneath rootView, using
     * ViewBindings.findChildViewById.
     */
    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        // Looks up every required child view in order; the first missing one ends the lookup.
        int id;
        // Labelled block: every break missingId jumps past the constructor call straight to the
        // throw at the end. The nested if blocks for included layouts also fall out of the block
        // when their view is null, so both styles of failure end in the same place.
        missingId: {
            // id is written before each lookup so that, on failure, it still holds the id that was
            // just searched for; the error message is built from that value.
            id = R.id.additionalItemsCard;
            View additionalItemsCard = ViewBindings.findChildViewById(rootView, id);
            // Included layouts use a non-null check with nesting instead of break, because the
            // nested binding has to be created inside the branch. If R.id.additionalItemsCard is
            // not found, control skips to the end of the block with id still equal to
            // R.id.additionalItemsCard.
            if (additionalItemsCard != null) {
                // OdAdditionalItemsCardLayoutBinding.bind checks the views inside the card as
                // well, so a problem within the card surfaces from that call, not from this
                // method's own throw.
                OdAdditionalItemsCardLayoutBinding binding_additionalItemsCard = OdAdditionalItemsCardLayoutBinding.bind(additionalItemsCard);
                id = R.id.additionalItemsCardLl;
                LinearLayout additionalItemsCardLl = ViewBindings.findChildViewById(rootView, id);
                if (additionalItemsCardLl == null) {
                    break missingId;
                }

                id = R.id.btnLl;
                FrameLayout btnLl = ViewBindings.findChildViewById(rootView, id);
                if (btnLl == null) {
                    break missingId;
                }

                id = R.id.btnView;
                View btnView = ViewBindings.findChildViewById(rootView, id);
                // Second level of nesting. Everything from channelTv onward is found only after
                // the bottom button layout has been found and bound.
                if (btnView != null) {
                    LayoutOrderBottomBtnBinding binding_btnView = LayoutOrderBottomBtnBinding.bind(btnView);
                    id = R.id.channelTv;
                    TextView channelTv = ViewBindings.findChildViewById(rootView, id);
                    if (channelTv == null) {
                        break missingId;
                    }

                    id = R.id.completeTimeTitleTv;
                    TextView completeTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
                    if (completeTimeTitleTv == null) {
                        break missingId;
                    }

                    id = R.id.completeTimeTv;
                    TextView completeTimeTv = ViewBindings.findChildViewById(rootView, id);
                    if (completeTimeTv == null) {
                        break missingId;
                    }

                    id = R.id.copyOrderNoTv;
                    TextView copyOrderNoTv = ViewBindings.findChildViewById(rootView, id);
                    if (copyOrderNoTv == null) {
                        break missingId;
                    }

                    id = R.id.createTimeTitleTv;
                    TextView createTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
                    if (createTimeTitleTv == null) {
                        break missingId;
                    }

                    id = R.id.createTimeTv;
                    TextView createTimeTv = ViewBindings.findChildViewById(rootView, id);
                    if (createTimeTv == null) {
                        break missingId;
                    }

                    id = R.id.createrTitleTv;
                    TextView createrTitleTv = ViewBindings.findChildViewById(rootView, id);
                    if (createrTitleTv == null) {
                        break missingId;
                    }

                    id = R.id.createrTv;
                    TextView createrTv = ViewBindings.findChildViewById(rootView, id);
                    if (createrTv == null) {
                        break missingId;
                    }

                    id = R.id.emptyDataView;
                    NoDataView emptyDataView = ViewBindings.findChildViewById(rootView, id);
                    if (emptyDataView == null) {
                        break missingId;
                    }

                    // Found by R.id.include_title_bar_layout. Because it is a plain lookup with
                    // break, it stays on the same nesting level as the ordinary TextViews around
                    // it.
                    id = R.id.include_title_bar_layout;
                    TitleBarView includeTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
                    if (includeTitleBarLayout == null) {
                        break missingId;
                    }

                    id = R.id.marketGroupStatusTv;
                    TextView marketGroupStatusTv = ViewBindings.findChildViewById(rootView, id);
                    if (marketGroupStatusTv == null) {
                        break missingId;
                    }

                    id = R.id.mid_view;
                    RelativeLayout midView = ViewBindings.findChildViewById(rootView, id);
                    if (midView == null) {
                        break missingId;
                    }

                    id = R.id.openCashierTitleTv;
                    TextView openCashierTitleTv = ViewBindings.findChildViewById(rootView, id);
                    if (openCashierTitleTv == null) {
                        break missingId;
                    }

                    id = R.id.openCashierTv;
                    TextView openCashierTv = ViewBindings.findChildViewById(rootView, id);
                    if (openCashierTv == null) {
                        break missingId;
                    }

                    id = R.id.orderAmountCard;
                    View orderAmountCard = ViewBindings.findChildViewById(rootView, id);
                    // Example: if the amount card is absent, this test fails and control runs out
                    // through the closing braces. id still equals R.id.orderAmountCard, and
                    // nothing from orderAmountCardLl onward is searched.
                    if (orderAmountCard != null) {
                        OdOrderAmountCardLayoutBinding binding_orderAmountCard = OdOrderAmountCardLayoutBinding.bind(orderAmountCard);
                        id = R.id.orderAmountCardLl;
                        LinearLayout orderAmountCardLl = ViewBindings.findChildViewById(rootView, id);
                        if (orderAmountCardLl == null) {
                            break missingId;
                        }

                        id = R.id.orderDetailRl;
                        RelativeLayout orderDetailRl = ViewBindings.findChildViewById(rootView, id);
                        if (orderDetailRl == null) {
                            break missingId;
                        }

                        id = R.id.orderDetailSkeleton;
                        View orderDetailSkeleton = ViewBindings.findChildViewById(rootView, id);
                        if (orderDetailSkeleton != null) {
                            // The skeleton binding is created even though the order detail content
                            // is looked up next; both must be present for bind to succeed.
                            LayoutOrderDetailSkeletonBinding binding_orderDetailSkeleton = LayoutOrderDetailSkeletonBinding.bind(orderDetailSkeleton);
                            id = R.id.orderErrorTv;
                            TextView orderErrorTv = ViewBindings.findChildViewById(rootView, id);
                            if (orderErrorTv == null) {
                                break missingId;
                            }

                            id = R.id.order_meal_code_tv;
                            TextView orderMealCodeTv = ViewBindings.findChildViewById(rootView, id);
                            if (orderMealCodeTv == null) {
                                break missingId;
                            }

                            id = R.id.orderMenoTv;
                            TextView orderMenoTv = ViewBindings.findChildViewById(rootView, id);
                            if (orderMenoTv == null) {
                                break missingId;
                            }

                            id = R.id.orderNoLl;
                            LinearLayout orderNoLl = ViewBindings.findChildViewById(rootView, id);
                            if (orderNoLl == null) {
                                break missingId;
                            }

                            id = R.id.orderNoTitleTv;
                            TextView orderNoTitleTv = ViewBindings.findChildViewById(rootView, id);
                            if (orderNoTitleTv == null) {
                                break missingId;
                            }

                            id = R.id.orderNoTv;
                            TextView orderNoTv = ViewBindings.findChildViewById(rootView, id);
                            if (orderNoTv == null) {
                                break missingId;
                            }

                            id = R.id.order_statues;
                            TextView orderStatues = ViewBindings.findChildViewById(rootView, id);
                            if (orderStatues == null) {
                                break missingId;
                            }

                            id = R.id.paymentCardLl;
                            LinearLayout paymentCardLl = ViewBindings.findChildViewById(rootView, id);
                            if (paymentCardLl == null) {
                                break missingId;
                            }

                            id = R.id.paymentInfoCard;
                            View paymentInfoCard = ViewBindings.findChildViewById(rootView, id);
                            // Innermost branch. Reaching the return requires that all five
                            // included layouts and every plain view above have been found, in this
                            // exact order.
                            if (paymentInfoCard != null) {
                                OdPaymentInfoCardLayoutBinding binding_paymentInfoCard = OdPaymentInfoCardLayoutBinding.bind(paymentInfoCard);
                                id = R.id.printBackTv;
                                TextView printBackTv = ViewBindings.findChildViewById(rootView, id);
                                if (printBackTv == null) {
                                    break missingId;
                                }

                                id = R.id.printOrderTv;
                                TextView printOrderTv = ViewBindings.findChildViewById(rootView, id);
                                if (printOrderTv == null) {
                                    break missingId;
                                }

                                id = R.id.productAmountTipIv;
                                ImageView productAmountTipIv = ViewBindings.findChildViewById(rootView, id);
                                if (productAmountTipIv == null) {
                                    break missingId;
                                }

                                id = R.id.productListView;
                                ListViewForScrollView productListView = ViewBindings.findChildViewById(rootView, id);
                                if (productListView == null) {
                                    break missingId;
                                }

                                id = R.id.productNameTitleTv;
                                TextView productNameTitleTv = ViewBindings.findChildViewById(rootView, id);
                                if (productNameTitleTv == null) {
                                    break missingId;
                                }

                                id = R.id.productTotalCountTv;
                                TextView productTotalCountTv = ViewBindings.findChildViewById(rootView, id);
                                if (productTotalCountTv == null) {
                                    break missingId;
                                }

                                id = R.id.refundTimeTitleTv;
                                TextView refundTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
                                if (refundTimeTitleTv == null) {
                                    break missingId;
                                }

                                id = R.id.refundTimeTv;
                                TextView refundTimeTv = ViewBindings.findChildViewById(rootView, id);
                                if (refundTimeTv == null) {
                                    break missingId;
                                }

                                id = R.id.refundTitleTv;
                                TextView refundTitleTv = ViewBindings.findChildViewById(rootView, id);
                                if (refundTitleTv == null) {
                                    break missingId;
                                }

                                id = R.id.refunderTv;
                                TextView refunderTv = ViewBindings.findChildViewById(rootView, id);
                                if (refunderTv == null) {
                                    break missingId;
                                }

                                id = R.id.simpleOrderInfoView;
                                SmallOrderInfoView simpleOrderInfoView = ViewBindings.findChildViewById(rootView, id);
                                if (simpleOrderInfoView == null) {
                                    break missingId;
                                }

                                id = R.id.swFl;
                                LinearLayout swFl = ViewBindings.findChildViewById(rootView, id);
                                if (swFl == null) {
                                    break missingId;
                                }

                                id = R.id.ticketPreviewTv;
                                TextView ticketPreviewTv = ViewBindings.findChildViewById(rootView, id);
                                if (ticketPreviewTv == null) {
                                    break missingId;
                                }

                                id = R.id.top_view;
                                // Found as a plain View, so no particular widget class is required
                                // for R.id.top_view.
                                View topView = ViewBindings.findChildViewById(rootView, id);
                                if (topView == null) {
                                    break missingId;
                                }

                                id = R.id.udpateTimeTitleTv;
                                TextView udpateTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
                                if (udpateTimeTitleTv == null) {
                                    break missingId;
                                }

                                id = R.id.updateTimeTv;
                                TextView updateTimeTv = ViewBindings.findChildViewById(rootView, id);
                                if (updateTimeTv == null) {
                                    break missingId;
                                }

                                // The cast happens only after every lookup has succeeded, so a
                                // missing view is reported before a root of the wrong type is.
                                return new ActivityOrderDetailBinding((RelativeLayout) rootView,
                                        binding_additionalItemsCard, additionalItemsCardLl, btnLl,
                                        binding_btnView, channelTv, completeTimeTitleTv, completeTimeTv,
                                        copyOrderNoTv, createTimeTitleTv, createTimeTv, createrTitleTv,
                                        createrTv, emptyDataView, includeTitleBarLayout, marketGroupStatusTv,
                                        midView, openCashierTitleTv, openCashierTv, binding_orderAmountCard,
                                        orderAmountCardLl, orderDetailRl, binding_orderDetailSkeleton, orderErrorTv,
                                        orderMealCodeTv, orderMenoTv, orderNoLl, orderNoTitleTv, orderNoTv,
                                        orderStatues, paymentCardLl, binding_paymentInfoCard, printBackTv,
                                        printOrderTv, productAmountTipIv, productListView, productNameTitleTv,
                                        productTotalCountTv, refundTimeTitleTv, refundTimeTv, refundTitleTv,
                                        refunderTv, simpleOrderInfoView, swFl, ticketPreviewTv, topView,
                                        udpateTimeTitleTv, updateTimeTv);
                            }
                        }
                    }
                }
            }
        }
        // id here is always the last id assigned before the failed lookup. getResourceName returns
        // the full package:type/entry name, for example "com.talvatia.pay.saas:id/btnLl".
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException carrying the missing id's name, for
        // example the R.id.orderAmountCard case above. No binding is returned, so callers never
        // see a half-filled instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
