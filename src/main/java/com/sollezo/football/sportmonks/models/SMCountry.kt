/*
 * Holds a country's id, name and extra details; continent and leagues are optional includes, null
 * unless supplied.
 */
package com.sollezo.football.sportmonks.models

data class SMCountry(
    val id: Long,
    val name: String,
    val extra: SMCountryExtra,

    /*Includes*/
    val continent: SMObjectWrapper<SMContinent>? = null,
    val leagues: SMObjectWrapper<List<SMLeague>>? = null
)
