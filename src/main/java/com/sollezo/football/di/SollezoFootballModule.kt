/*
 * Builds a BMModule that pairs a Koin module of football view models with a property map filled
 * from the given SportMonksConfig, keyed by the SportMonksProperties constants.
 */
package com.sollezo.football.di

import com.sollezo.core.models.BMModule
import com.sollezo.football.sportmonks.di.SportMonksProperties
import com.sollezo.football.viewmodels.BMFootballLeaguesViewModel
import com.sollezo.football.viewmodels.BMFootballMatchesPagerViewModel
import com.sollezo.football.viewmodels.BMFootballScorersViewModel
import com.sollezo.football.viewmodels.BMFootballStandingsViewModel
import org.koin.dsl.module.module
import org.koin.androidx.viewmodel.experimental.builder.viewModel

fun getSollezoFootballModule(
  sportMonksConfig: SportMonksConfig
) = BMModule(

  /**
   * Koin module that contains all provided view models
   */
  module = module {

    /* ViewModels */

    viewModel<BMFootballLeaguesViewModel>()

    viewModel<BMFootballStandingsViewModel>()

    viewModel<BMFootballScorersViewModel>()

    // A factory creates a new instance on each request, passing the TEAM_ID property, which the
    // map below sets from sportMonksConfig.teamId, and a second argument that Koin resolves by
    // type.
    factory {
      BMFootballMatchesPagerViewModel(
        getProperty<Long>(SportMonksProperties.TEAM_ID),
        get()
      )
    }

  },

  /**
   * Map of properties provided by this module
   */
  properties = mapOf(
    Pair(SportMonksProperties.API_TOKEN, sportMonksConfig.apiToken),
    Pair(SportMonksProperties.TEAM_ID, sportMonksConfig.teamId),
    Pair(SportMonksProperties.LEAGUE_IDS, sportMonksConfig.leagueIds)
  )
)
