/*
 * Adapter for yes/no question rows: onCreateViewHolder inflates layout_qa_feedback and looks up
 * the question text and the yes and no radio buttons inside it.
 */
package com.app.foodmandu.feature.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class QaFeedbackAdapter : RecyclerView.Adapter<QaFeedbackVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QaFeedbackVH {
        // attachToRoot is false because RecyclerView adds each row to its parent itself, and
        // attaching it here as well would add it twice.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_qa_feedback, parent, false)
        QaFeedbackVH(view)
        val tvQuestion: TextView = view.findViewById(R.id.tvQuestion)
        val rbYes: RadioButton = view.findViewById(R.id.rbYes)
        val rbNo: RadioButton = view.findViewById(R.id.rbNo)
        throw NullPointerException()
    }

    override fun getItemCount(): Int = throw NullPointerException()

    override fun onBindViewHolder(holder: QaFeedbackVH, position: Int) {
        throw NullPointerException()
    }
}
