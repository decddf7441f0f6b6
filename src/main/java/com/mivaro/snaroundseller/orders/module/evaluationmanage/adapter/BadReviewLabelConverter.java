/*
 * Label converter for the bad-review commodity labels. It casts each label item to String, so
 * items must be strings.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.adapter;

import com.mivaro.snaroundseller.orders.widget.LabelsView;

final class BadReviewLabelConverter implements LabelsView.LabelConverter {
    final EvaluationManageAdapter adapter;

    BadReviewLabelConverter(EvaluationManageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convert(Object item) {
        return (String) item;
    }
}
