/*
 * A base view for the suggestion screen, with no methods of its own.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.suggestion

import com.app.foodmandu.feature.shared.base.BaseView

interface SuggestionView : BaseView
