/*
 * Turns OCR text into a JSON object of named fields, using rules read from the JSON asset named by
 * the given OcrRegex. For each rule, extract takes the last regex that matches, then fills each of
 * the rule's fields from that match's capture groups: all groups joined, listed groups joined, or
 * one group per field. A single result object is shared across all rules, so a field name repeated
 * in a later rule overwrites the earlier value.
 */
package com.tortavik.lens.helpers.ocr

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

internal abstract class OcrExtractor {

    companion object {

        fun extract(ocrRegex: OcrRegex,
                    context: Context
        ): JSONObject {

            val rules = loadRules(
                jsonFile = ocrRegex.jsonFile,
                context = context
            )

            // The fold passes one JSONObject through every rule, and put replaces existing keys,
            // so the order of rules in the asset decides which value wins.
            return rules.fold(initial = JSONObject()) { acc: JSONObject,
                                                        rule: OcrRule ->


                val matchGroups = findMatchGroups(
                    text = ocrRegex.text,
                    regexes = rule.regexes
                )

                rule.fields.forEachIndexed { fieldIdx: Int,
                                             field: String ->

                    val fieldValue = when (matchGroups) {
                        // When no regex of the rule matched, each field still gets a key, with an
                        // empty value.
                        null -> "" // NOT FOUND
                        else -> buildFieldValue(
                            rule = rule,
                            fieldIdx = fieldIdx,
                            groups = matchGroups
                        ).trim()
                    }

                    acc.put(field, fieldValue)
                }

                acc
            }
        }

        // region Rule Specific Parsing

        private fun parseConcatenateAll(json: JSONObject): Boolean {
            // A missing key means false, while a present non-boolean value makes getBoolean throw
            // a JSONException.
            return json.has("concatenate_all_groups") &&
                    json.getBoolean("concatenate_all_groups")
        }

        private fun parseConcatenateGroups(json: JSONObject): List<List<Int>>? {
            return when {
                // Null selects the default mapping in buildFieldValue, where each field takes one
                // capture group.
                !json.has("concatenate_groups") -> null
                else -> json.getJSONArray("concatenate_groups")
                    .let { concatenateGroups ->
                        (0 until concatenateGroups.length()).map { idx ->
                            parseIntList(concatenateGroups.getJSONArray(idx))
                        }
                    }
            }
        }

        private fun parseRegexes(json: JSONObject): List<Regex> {
            val jsonArray = json.getJSONArray("regexes")

            return (0 until jsonArray.length())
                .map { jsonArray.getString(it) }
                .map { regexStr -> regexStr.toRegex()}
        }

        // region Asset Loaders & Parsers

        private fun loadRules(jsonFile: String,
                              context: Context
        ): List<OcrRule> {

            // The whole asset is read into memory, and use closes the reader even if reading
            // throws.
            val jsonStr = context.assets
                .open(jsonFile)
                .bufferedReader()
                .use { it.readText() }

            val rules = JSONArray(jsonStr)

            return (0 until rules.length()).map { ruleIdx ->

                val rule = rules.getJSONObject(ruleIdx)

                val field = rule.getJSONArray("fields")

                val fields = parseStringList(field)
                val regexes = parseRegexes(rule)
                val concatenateGroups = parseConcatenateGroups(rule)
                val concatenateAllGroups = parseConcatenateAll(rule)

                OcrRule(
                    fields = fields,
                    regexes = regexes,
                    concatenateGroups = concatenateGroups,
                    concatenateAllGroups = concatenateAllGroups
                )
            }
        }

        // endregion
        // endregion

        // region Helpers

        private fun buildFieldValue(rule: OcrRule,
                                    fieldIdx: Int,
                                    groups: List<String>
        ): String {
            // With concatenate_groups, the group-index lists are matched to fields by position;
            // e.g. [[1,3],[2]] gives field 0 groups 1 and 3 joined by a space, and field 1 group
            // 2.
            return when {
                // This flag overrides concatenate_groups and skips group 0, the whole match; e.g.
                // groups ["12 AB", "12", "AB"] give "12 AB".
                rule.concatenateAllGroups -> {
                    groups
                        .subList(1, groups.size)
                        .joinToString(separator = " ")
                }
                else -> when (val concatenateGroups = rule.concatenateGroups) {
                    // Group 0 is the whole match, so field groups start at 1
                    null -> when {
                        // With several fields, the field at index i reads group i+1, so the second
                        // field takes group 2; too few groups makes the lookup throw.
                        rule.fields.size > 1 -> groups[1 + fieldIdx]
                        else -> groups[1]
                    }
                    else -> concatenateGroups[fieldIdx]
                        .joinToString(separator = " ") { idx -> groups[idx] }
                }
            }
        }

        // The last regex that matches wins
        private fun findMatchGroups(text: String,
                                    regexes: List<Regex>
        ): List<String>? {
            return regexes
                .fold(initial = null as MatchResult?) { acc: MatchResult?,
                                                        regex: Regex ->
                    when (val match: MatchResult? = regex.find(
                        input = text,
                        startIndex = 0
                    )) {
                        // Keeping the previous result when this regex fails means a later match
                        // replaces an earlier one, and the result is null only if no regex
                        // matches.
                        null -> acc
                        else -> match
                    }
                }?.groupValues
        }

        // endregion

        // region Primitive Type Parsers

        private fun parseIntList(array: JSONArray): List<Int> {
            // Every entry must be readable as an int, or getInt throws and rule loading fails.
            return (0 until array.length()).map(array::getInt)
        }

        private fun parseStringList(array: JSONArray): List<String> {
            return (0 until array.length()).map(array::getString)
        }

        // endregion
    }
}
