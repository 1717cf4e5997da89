/*
 * Evaluates textual conditions against values supplied by a PropertyManager. checkCondition first
 * turns the string into nested lists with parseConditionTree: each parenthesised group becomes a
 * sub-list, and the '&' and '|' tokens sit between operands. checkConditionList then walks that
 * tree from left to right and passes each leaf expression to checkProperty. checkProperty splits
 * the leaf into a property name, an operator and a literal, and compares the literal with the
 * property's current value. parseAgeLength is a separate helper that only scans text for AGE?[...]
 * lists, and no function keeps state between calls.
 */
package app.achievement

import android.util.Log

import com.google.gson.reflect.TypeToken

import app.achievement.util.GsonManager
import app.achievement.util.IntConverter

class ConditionParser {

    companion object {
        // 条件文字列をツリーに変換して評価する
        fun checkCondition(
            propertyManager: PropertyManager,
            condition: String): Boolean
        {
            return checkConditionList(propertyManager, parseConditionTree(condition))
        }

        // 評価してBoolean値を取得する
        fun checkConditionList(propertyManager: PropertyManager, conditions: Any): Boolean {
            //リストでなければ単一の式として評価する
            if (conditions !is ArrayList<*>) {
                return checkProperty(propertyManager, conditions.toString())
            }
            //中身がない場合は真とする
            if (conditions.size == 0) {
                // An empty group, such as one from "()" or an empty string, counts as satisfied.
                return true
            }
            //要素が1つであればそれを評価して返す
            else if (conditions.size == 1) {
                return checkConditionList(propertyManager, conditions[0]!!)
            }

            //先頭要素をチェック
            var result = checkConditionList(propertyManager, conditions[0]!!)
            // Operands sit at even indices and operators at odd ones, so the loop steps by two.
            // There is no precedence: with [A, &, B, |, C] and A false, B is skipped, the result
            // stays false, and then C decides.
            var i = 1

            while (i < conditions.size) {
                val operation = conditions[i]
                // Any token other than & or | in an operator slot makes the whole list false.
                when (operation) {
                    "&" -> {
                        // Once result is false, later '&' operands are not evaluated.
                        if (result) {
                            result = checkConditionList(propertyManager, conditions[i + 1]!!)
                        }
                    }

                    "|" -> {
                        // A true result ends evaluation at the first '|' and ignores the rest, so
                        // A|B&C is true whenever A is.
                        if (result) {
                            return true
                        } else {
                            result = checkConditionList(propertyManager, conditions[i + 1]!!)
                        }
                    }

                    else -> return false
                }
                i += 2
            }
            return result
        }

        // 一つの式を解釈する
        fun checkProperty(propertyManager: PropertyManager, condition: String): Boolean {
            Log.d("ConditionManager::", "checkProp: $condition")

            val conditionLength = condition.length
            //判別文字列を取得
            val regex = Regex("[><!?=]")
            val match = regex.find(condition)
            // The first of > < ! ? = marks where the operator starts, so every leaf expression
            // must contain one of them.
            val opIndexLeft = match!!.range.first
            //2数字目以降の判別文字列の有無
            val opIndexRight = opIndexLeft + if (condition[opIndexLeft + 1] != '=') 1 else 2

            // A following '=' makes a two-character operator. For HP>=10, opIndexLeft is 2 and
            // opIndexRight is 4, which gives the name HP, the operator >= and the literal 10.
            val propName = condition.substring(0, opIndexLeft)
            val operation = condition.substring(opIndexLeft, opIndexRight)
            val truthValue = condition.substring(opIndexRight, conditionLength)

            val left = propertyManager.getValue(propName)
            // A literal starting with '[' is read as a JSON string array, and each element is
            // converted with IntConverter, so [1,2] gives the ints 1 and 2. Any other literal must
            // parse with toInt, or a NumberFormatException is thrown.
            val right = if (truthValue[0] == '[') {
                val listType = TypeToken.getParameterized(List::class.java, String::class.java).type
                val listIn = GsonManager.instance.fromJson<ArrayList<String>>(truthValue, listType)
                listIn.map { IntConverter.toInt(it) }
            } else {
                truthValue.toInt()
            }

            when (operation) {
                "<" -> {
                    // The ordering operators need a single integer literal, because a list literal
                    // fails the Int cast.
                    return IntConverter.toInt(left) < right as Int
                }

                ">" -> {
                    return IntConverter.toInt(left) > right as Int
                }

                ">=" -> {
                    return IntConverter.toInt(left) >= right as Int
                }

                "<=" -> {
                    return IntConverter.toInt(left) <= right as Int
                }

                "?" -> {
                    // ? means membership: it is true if the property, or any element of a list
                    // property, converted to an int, appears in the list literal. A literal that
                    // is not a list gives false.
                    if (left is ArrayList<*>) {
                        for (i in left) {
                            if (right is ArrayList<*>) {
                                if (right.contains(IntConverter.toInt(i!!))) {
                                    return true
                                }
                            }
                        }
                    } else {
                        if (right is ArrayList<*>) {
                            return right.contains(IntConverter.toInt(left))
                        }
                    }
                    return false
                }

                "=" -> {
                    if (left is ArrayList<*>) {
                        // For a list property, = asks whether the list holds the literal's string
                        // form, so elements are compared as strings. Scalars are compared by
                        // toString, so 5 and "5" match.
                        return left.contains(right.toString())
                    }
                    return left.toString() == right.toString()
                }

                "!=" -> {
                    if (left is ArrayList<*>) {
                        // != is the exact negation of = in both the list case and the scalar case.
                        return !(left.contains(right.toString()))
                    }
                    return left.toString() != right.toString()
                }

                "!" -> {
                    // ! is the complement of ?: a list property passes only if none of its
                    // elements is in the list literal, and a scalar passes only if its int is
                    // absent from it.
                    if (left is ArrayList<*>) {
                        for (i in left) {
                            if (right is ArrayList<*>) {
                                if (right.contains(IntConverter.toInt(i!!))) {
                                    return false
                                }
                            }
                        }
                    } else {
                        if (right is ArrayList<*>) {
                            return !(right.contains(IntConverter.toInt(left)))
                        }
                        return false
                    }
                    return true
                }
            }
            // Operators that match no branch, such as == or ?=, fall through to false.
            return false
        }

        fun parseAgeLength(content: String?): Int {
            // Null or empty text yields the default of 1.
            if (content.isNullOrEmpty()) {
                return 1
            }

            val regex = Regex("AGE\\?\\[([0-9,]+)]")
            var length = 1
            // Every AGE?[...] match is scanned, and the last one with at least two entries wins.
            // The result is the character count of that match's second entry, so AGE?[3,12] gives
            // 2 and AGE?[5] leaves 1.
            for (i in regex.findAll(content)) {
                if (i.groupValues.size > 1) {
                    val age = i.groupValues[1].split(",")
                    if (age.size > 1) {
                        length = age[1].length
                    }
                }
            }
            return length
        }

        // 条件をツリーで保存する
        fun parseConditionTree(condition: String): ArrayList<Any> {
            val result = ArrayList<Any>() // 返却値
            // index marks the start of the text not yet stored as a token.
            var index = 0

            // depth is a stack whose element 0 is the list currently being filled, with result
            // always at the bottom.
            val depth = ArrayList<Any>() // 階層構造の深さ

            val length = condition.length // conditionの長さ

            depth.add(0, result)

            // 自リストに追加
            fun pushToCurrentTree(toIndex: Int) {
                // Stores the trimmed text between index and toIndex as one token and moves index
                // forward. Blank spans, such as the spaces between ) and &, are dropped.
                val subStringValue = condition.substring(index, toIndex).trim()
                index = toIndex

                if (subStringValue.isNotEmpty()) {
                    (depth[0] as ArrayList<Any>).add(subStringValue)
                }
            }


            var i = 0
            while (i < length) {
                val char = condition[i]
                when (char) {
                    '(' -> {
                        pushToCurrentTree(i)
                        // Skips the '(' itself so that it never ends up inside a token.
                        index++

                        val newTree = ArrayList<Any>()
                        (depth[0] as ArrayList<Any>).add(newTree)
                        // The new group is added to its parent before it is pushed, so it stays in
                        // the tree after ')' pops it.
                        depth.add(0, newTree)
                    }

                    ')' -> {
                        pushToCurrentTree(i)
                        index++

                        depth.removeAt(0)
                    }

                    '|', '&' -> {
                        // Closes off the text before the operator, then stores the one-character
                        // operator as its own token. For example, A>1&(B=2|C<3) becomes [A>1, &,
                        // [B=2, |, C<3]].
                        pushToCurrentTree(i)
                        pushToCurrentTree(i + 1)
                    }
                }
                i++
            }

            // Flushes the text after the last delimiter.
            pushToCurrentTree(length)

            return result
        }
    }
}
