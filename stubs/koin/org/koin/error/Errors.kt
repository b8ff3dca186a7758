/*
 * Stand-in for Koin 1.0's errors (see org/koin/Koin.kt).
 */
package org.koin.error

class MissingPropertyException(msg: String) : Exception(msg)
