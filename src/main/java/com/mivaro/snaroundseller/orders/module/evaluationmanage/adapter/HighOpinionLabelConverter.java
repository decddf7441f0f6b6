/*
 * Label converter for the high-opinion commodity labels. It casts each label item to String, so
 * items must be strings.
 */
package com.mivaro.snaroundseller.orders.module.evaluationmanage.adapter;

import com.mivaro.snaroundseller.orders.widget.LabelsView;

final class HighOpinionLabelConverter implements LabelsView.LabelConverter {
    final EvaluationManageAdapter adapter;

    HighOpinionLabelConverter(EvaluationManageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convert(Object item) {
        return (String) item;
    }
}
