/*
 * Holds a protocol's max and min type numbers.
 */
package com.teldafen.yypmock.util

data class MaxMin(val max: Int, val min: Int)
