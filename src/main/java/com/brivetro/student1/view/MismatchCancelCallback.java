package com.brivetro.student1.view;

/**
 * Cancel in the mismatch dialog: restore the opening snapshot and report it like the confirm
 * button.
 */
class MismatchCancelCallback implements ActionCallback {
    final MatchCheckObserver owner;

    MismatchCancelCallback(MatchCheckObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.owner.selectGradeAndUnit(owner.owner.savedGradeId, owner.owner.savedUnitId);
        if (owner.owner.selectListener != null) {
            owner.owner.selectListener.onConfirm(owner.owner.savedGradeId, owner.owner.savedUnitId, owner.owner.windowType, owner.owner.divideType);
        }
    }
}
