/*
 * Checks CostCodeAdapter's filtering by reading each bound row's text. Rows show code and name and
 * come sorted by code. Only names containing the filter text, in any case, are kept, and new data
 * passes through the filter already set.
 */
package com.tortavik.lens.settings

import android.app.Application
import android.widget.FrameLayout
import com.tortavik.lens.settings.costcode.adapter.CostCodeAdapter
import com.tortavik.lens.settings.costcode.adapter.CostCodeViewHolder
import com.tortavik.lens.helpers.models.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The cost-code list's filter box: matches names whatever their case, listed by code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CostCodeAdapterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val adapter = CostCodeAdapter(app) { }

    private fun job(id: Int, code: String, name: String) = Job().apply { this.id = id; this.code = code; this.name = name }

    /** The rows the list shows, as their text. */
    private fun shown(): List<String> = (0 until adapter.itemCount).map { position ->
        val holder: CostCodeViewHolder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // Each position is bound to a new holder made under a bare FrameLayout, as a RecyclerView
        // would do, without needing one.
        adapter.onBindViewHolder(holder, position)
        holder.itemView.findViewById<android.widget.TextView>(com.tortavik.lens.IdResources.txt_name).text.toString()
    }

    @Test
    fun filterKeepsMatchingNamesInCodeOrder() {
        // Given as codes 30, 10, 20, so the shown order proves the sort.
        adapter.setData(arrayOf(job(1, "30", "Travel"), job(2, "10", "Office travel"), job(3, "20", "Meals")))
        assertEquals(listOf("10 - Office travel", "20 - Meals", "30 - Travel"), shown())

        adapter.setFilter("TRAVEL")
        // TRAVEL matches both Travel and Office travel, so the match ignores case and need not
        // start the name.
        assertEquals(listOf("10 - Office travel", "30 - Travel"), shown())

        adapter.setFilter("fuel")
        assertEquals(emptyList<String>(), shown())

        // new data is filtered by the text already typed
        adapter.setFilter("mea")
        adapter.setData(arrayOf(job(4, "05", "Meals abroad"), job(5, "06", "Hotel")))
        assertEquals(listOf("05 - Meals abroad"), shown())
    }
}
