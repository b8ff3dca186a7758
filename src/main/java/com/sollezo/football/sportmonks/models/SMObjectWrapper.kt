/*
 * Wraps a single value of any type under data and marks it Serializable.
 */
package com.sollezo.football.sportmonks.models

import java.io.Serializable

class SMObjectWrapper<T>(val data : T): Serializable
