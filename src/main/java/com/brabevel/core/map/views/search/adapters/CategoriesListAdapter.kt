/*
 * Binds a fixed list of POI categories to RecyclerView cells, each showing a title and an icon
 * loaded with Glide, and reports taps through the listener. Styling from the global UI
 * configuration is read once per adapter and applied as each holder is created. Data for each
 * position is set on bind.
 */
package com.brabevel.core.map.views.search.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brabevel.CategoryItemBinding
import com.brabevel.core.R
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.setRoundedBackground
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.poi.models.PoiCategory

class CategoriesListAdapter(private val categoriesList: List<PoiCategory>, val listener: (poiCategory: PoiCategory) -> Unit) : RecyclerView.Adapter<CategoriesListAdapter.CategoriesListViewHolder>() {

    companion object {
        private fun getGlobalUiConfiguration() = Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration
    }

    /**
     * Both values are read when the adapter is built. Without a configuration, theme tinting
     * defaults to on and the frame mode defaults to 1.
     */
    private val SYMBOL_THEME_ENABLED = getGlobalUiConfiguration()?.isCategorySymbolThemeEnabled ?: true
    private val SYMBOL_FRAME_MODE = getGlobalUiConfiguration()?.categorySymbolFrame ?: 1

    class CategoriesListViewHolder(val itemCategoryBinding: CategoryItemBinding) : RecyclerView.ViewHolder(itemCategoryBinding.rootLayout)

    override fun onBindViewHolder(categoriesListViewHolder: CategoriesListViewHolder, position: Int) {
        val category = categoriesList[position]
        categoriesListViewHolder.itemCategoryBinding.categoryLabel.text = category.title

        /**
         * The icon is requested at a square size taken from cateory_image_dimen and scaled to fit
         * inside it. The fallback drawable shows while the icon loads and also when loading fails.
         */
        Glide.with(categoriesListViewHolder.itemCategoryBinding.rootLayout.context)
            .load(category.iconUrl)
            .apply(
                RequestOptions()
                    .override(categoriesListViewHolder.itemCategoryBinding.rootLayout.resources.getDimensionPixelSize(R.dimen.cateory_image_dimen), categoriesListViewHolder.itemCategoryBinding.rootLayout.resources.getDimensionPixelSize(R.dimen.cateory_image_dimen))
            )
            .centerInside()
            .placeholder(R.drawable.category_fallback)
            .error(R.drawable.category_fallback)
            .let { requestBuilder ->
                requestBuilder.into(categoriesListViewHolder.itemCategoryBinding.categoryImage)
            }

        /**
         * The click listener is set again on every bind, so a recycled holder reports the category
         * at its current position.
         */
        categoriesListViewHolder.itemCategoryBinding.rootLayout.setOnClickListener {
            listener(category)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): CategoriesListViewHolder {
        val categoriesListViewHolder = CategoriesListViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(viewGroup.context)))

        val strokeWidth: Float
        val radius: Float

        // The tint does not change with position, so it is applied once per holder.
        if (SYMBOL_THEME_ENABLED) {
            categoriesListViewHolder.itemCategoryBinding.categoryImage.imageTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.foregroundColor.v500)
        }

        // background shape depends on the configured symbol frame mode
        when (SYMBOL_FRAME_MODE) {
            // Mode 2 gives an outline with radius 16, mode 3 a square outline, and mode 1 an
            // outline with radius 24. Mode 0 and any unknown value give no outline and no
            // rounding.
            2 -> {
                radius = 16f
                strokeWidth = 1f
            }

            3 -> {
                radius = 0f
                strokeWidth = 1f
            }

            1 -> {
                radius = 24f
                strokeWidth = 1f
            }

            else -> {
                radius = 0f
                strokeWidth = 0f
            }

        }

        // Only mode 0 removes the image padding. Any other unknown mode keeps the padding even
        // though it has no frame.
        if (SYMBOL_FRAME_MODE == 0) {
            categoriesListViewHolder.itemCategoryBinding.categoryImage.setPadding(0, 0, 0, 0)
        }

        // The background is always set, even without a frame, using two theme background shades
        // and the radius and stroke chosen above.
        categoriesListViewHolder.itemCategoryBinding.categoryImage.setRoundedBackground(PTRMapWidgetFragment.theme.backgroundColor.v1000, PTRMapWidgetFragment.theme.backgroundColor.v900, radius, strokeWidth)
        categoriesListViewHolder.itemCategoryBinding.categoryLabel.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v800)

        return categoriesListViewHolder
    }

    override fun getItemCount() = categoriesList.size
}
