/*
 * Looks up each view of the repair edit screen by id, casts it into the matching field of the
 * target activity, and attaches a debounced click listener that forwards to target.OnClick for six
 * of the ids. bind must run before the activity touches any of these fields, and unbind clears the
 * same seventeen fields afterwards. The description string passed with each lookup names the field
 * or method being bound, so a failed lookup reports which binding had no view. Two ids,
 * btn_finish_repair and layout_add_cost_item, get only the click handler and no field.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;

public class MProjectRepairEditActivity$$ViewBinder<T extends com.talromex.palmmall.mcre.project_repair.edit.MProjectRepairEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local view is reused for every lookup; each listener captures target rather
        // than view, so reassigning view later does not change which handler a click reaches.
        View view;
        // findRequiredView throws with this description when the id is absent, so the inflated
        // layout must contain every id requested here.
        view = finder.findRequiredView(source, R.id.maintainType, "field 'maintainType' and method 'OnClick'");
        target.maintainType = finder.castView(view, R.id.maintainType, "field 'maintainType'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
        // the same picker twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        // Read-only bindings like this one assign the field but set no listener.
        view = finder.findRequiredView(source, R.id.maintainAddress, "field 'maintainAddress'");
        target.maintainAddress = finder.castView(view, R.id.maintainAddress, "field 'maintainAddress'");
        view = finder.findRequiredView(source, R.id.otherServiceMans, "field 'otherServiceMans' and method 'OnClick'");
        target.otherServiceMans = finder.castView(view, R.id.otherServiceMans, "field 'otherServiceMans'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.isTransfer, "field 'isTransfer'");
        target.isTransfer = finder.castView(view, R.id.isTransfer, "field 'isTransfer'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        // The field name and the id differ here: afterPictures receives the view whose id is
        // pictures_container_progress.
        view = finder.findRequiredView(source, R.id.pictures_container_progress, "field 'afterPictures'");
        target.afterPictures = finder.castView(view, R.id.pictures_container_progress, "field 'afterPictures'");
        view = finder.findRequiredView(source, R.id.feeRecordsTotal, "field 'feeRecordsTotal'");
        target.feeRecordsTotal = finder.castView(view, R.id.feeRecordsTotal, "field 'feeRecordsTotal'");
        view = finder.findRequiredView(source, R.id.artificialFeeCharge, "field 'artificialFeeCharge' and method 'OnClick'");
        target.artificialFeeCharge = finder.castView(view, R.id.artificialFeeCharge, "field 'artificialFeeCharge'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        // ArtificialFee holds the labour amount text, while artificialFeeCharge above is the
        // clickable row that contains it.
        view = finder.findRequiredView(source, R.id.ArtificialFee, "field 'ArtificialFee'");
        target.ArtificialFee = finder.castView(view, R.id.ArtificialFee, "field 'ArtificialFee'");
        view = finder.findRequiredView(source, R.id.partsFeeCharge, "field 'partsFeeCharge' and method 'OnClick'");
        target.partsFeeCharge = finder.castView(view, R.id.partsFeeCharge, "field 'partsFeeCharge'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.partsFee, "field 'partsFee'");
        target.partsFee = finder.castView(view, R.id.partsFee, "field 'partsFee'");
        view = finder.findRequiredView(source, R.id.list_view_cost_item, "field 'list_view_cost_item'");
        target.list_view_cost_item = finder.castView(view, R.id.list_view_cost_item, "field 'list_view_cost_item'");
        view = finder.findRequiredView(source, R.id.layout_transfer, "field 'layout_transfer'");
        target.layout_transfer = finder.castView(view, R.id.layout_transfer, "field 'layout_transfer'");
        view = finder.findRequiredView(source, R.id.TransferInfoTotal, "field 'TransferInfoTotal'");
        target.TransferInfoTotal = finder.castView(view, R.id.TransferInfoTotal, "field 'TransferInfoTotal'");
        view = finder.findRequiredView(source, R.id.transferServiceProvider, "field 'transferServiceProvider'");
        target.transferServiceProvider = finder.castView(view, R.id.transferServiceProvider, "field 'transferServiceProvider'");
        view = finder.findRequiredView(source, R.id.transferArtificialFee, "field 'transferArtificialFee'");
        target.transferArtificialFee = finder.castView(view, R.id.transferArtificialFee, "field 'transferArtificialFee'");
        view = finder.findRequiredView(source, R.id.transferMaterialFee, "field 'transferMaterialFee'");
        target.transferMaterialFee = finder.castView(view, R.id.transferMaterialFee, "field 'transferMaterialFee'");
        // No field is assigned for the finish button; it is wired only to OnClick, which tells the
        // buttons apart by view id.
        view = finder.findRequiredView(source, R.id.btn_finish_repair, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        // Same as the finish button: the add-cost row only forwards clicks and has no field.
        view = finder.findRequiredView(source, R.id.layout_add_cost_item, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.maintainType = null;
        target.maintainAddress = null;
        target.otherServiceMans = null;
        target.isTransfer = null;
        target.progress = null;
        target.afterPictures = null;
        target.feeRecordsTotal = null;
        target.artificialFeeCharge = null;
        target.ArtificialFee = null;
        target.partsFeeCharge = null;
        target.partsFee = null;
        target.list_view_cost_item = null;
        target.layout_transfer = null;
        target.TransferInfoTotal = null;
        target.transferServiceProvider = null;
        target.transferArtificialFee = null;
        target.transferMaterialFee = null;
    }
}
