package com.app.foodmandu.feature.feedback.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of layout_qa_feedback.
 */
class QaFeedbackVH(view: View) : RecyclerView.ViewHolder(view)
