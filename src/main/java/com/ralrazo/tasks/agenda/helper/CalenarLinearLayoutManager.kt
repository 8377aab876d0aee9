package com.ralrazo.tasks.agenda.helper

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The only change from LinearLayoutManager is that supportsPredictiveItemAnimations returns false.
 */
class CalenarLinearLayoutManager(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    public override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
