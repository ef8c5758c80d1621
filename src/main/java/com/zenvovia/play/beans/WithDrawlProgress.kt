/*
 * Declares an empty class with no properties, methods or constructor parameters.
 */
package com.zenvovia.play.beans

class WithDrawlProgress
