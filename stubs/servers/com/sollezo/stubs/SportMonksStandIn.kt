/*
 * Stand-in for the SportMonks football API (v2.0), used by the app's runs and tests, since the
 * real service can't be reached from here. A small working server written from the app's callers
 * (SportMonksService, the models and the football screens): it answers the six GETs the app makes
 * from a normalised JSON data set, building the nested relations that each `include` asks for.
 */
package com.sollezo.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Serves [data] under `/api/v2.0/` and asks every request for `api_token` = [token].
 *
 * The data set is one JSON object of tables, each an array of rows: `leagues`, `seasons`,
 * `rounds`, `fixtures`, `teams`, `venues` and `players` (found by `id`, players by `player_id`),
 * `standings` (standing groups with their rows, by `season_id`) and `topscorers` (one row per
 * `season_id` holding the six scorer lists). Rows refer to each other by id only; answers get
 * their relations (as `{"data": …}` wrappers) from the `include` query parameter, where
 * `name:limit(n|page)` pages a list relation.
 */
class SportMonksStandIn(data: String, private val token: String) {
    private val db: JsonObject = JsonParser().parse(data).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}$BASE"

    fun start(): SportMonksStandIn = apply {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
            }
            val path = exchange.requestURI.path
            when {
                query["api_token"] != token -> 401 to errorJson(401, "Unauthenticated: a valid api_token is required")
                !path.startsWith(BASE) -> 404 to errorJson(404, "Unknown path $path")
                else -> route(path.removePrefix(BASE), includes(query["include"]))
                    ?.let { 200 to JsonObject().apply { add("data", it); add("meta", JsonObject()) } }
                    ?: (404 to errorJson(404, "No result found for $path"))
            }
        } catch (e: Exception) {
            500 to errorJson(500, e.toString())
        }
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * The answer's data for a path below the base URL, or null when the path or id is unknown.
     */
    private fun route(path: String, inc: Map<String, Pair<Int, Int>?>): JsonElement? {
        val (what, idText, aggregated) = ROUTE.matchEntire(path)?.destructured ?: return null
        val id = idText.toLongOrNull() ?: return null
        if (aggregated.isNotEmpty() && what != "topscorers/season") return null
        if (what == "leagues") return find("leagues", id)?.let { expand("league", it, inc) }
        if (what == "teams") return find("teams", id)?.let { expand("team", it, inc) }
        val season = find("seasons", id) ?: return null
        return when (what) {
            "rounds/season" -> array(
                rows("rounds").filter { it.long("season_id") == id }
                    .sortedWith(compareBy({ it.text("start") }, { it.long("id") }))
                    .map { expand("round", it, inc) }
            )
            "standings/season" -> array(
                rows("standings").filter { it.long("season_id") == id }.map { group ->
                    group.deepCopy().apply {
                        val standings = group.getAsJsonArray("standings").map { it.asJsonObject }
                        add("standings", wrap(array(standings.map { expand("standing", it, inc, "standings") })))
                    }
                }
            )
            // The season itself, with only the scorer lists that belong to this path.
            else -> {
                val lists = if (aggregated.isEmpty()) SCORERS else AGGREGATED_SCORERS
                expand("season", season, inc.filterKeys { it.substringBefore('.') in lists })
            }
        }
    }

    /**
     * A copy of [row] (of the given kind) with the relations that [inc] names right below the
     * include path [at], each expanded in turn. Names that are not relations of that kind are
     * left out, as are relations whose row is missing from the data set.
     */
    private fun expand(kind: String, row: JsonObject, inc: Map<String, Pair<Int, Int>?>, at: String = ""): JsonObject {
        val out = row.deepCopy()
        val prefix = if (at.isEmpty()) "" else "$at."
        for (path in inc.keys.filter { it.startsWith(prefix) && '.' !in it.removePrefix(prefix) }) {
            val name = path.removePrefix(prefix)
            val (to, value) = relation(kind, row, name, inc[path]) ?: continue
            val data = when (value) {
                is JsonObject -> expand(to, value, inc, path)
                is List<*> -> array(value.map { expand(to, it as JsonObject, inc, path) })
                else -> continue
            }
            out.add(name, wrap(data))
        }
        return out
    }

    /**
     * The kind and row (or rows) that relation [name] of [row] points to, or null when [kind]
     * has no such relation.
     */
    private fun relation(kind: String, row: JsonObject, name: String, limit: Pair<Int, Int>?): Pair<String, Any?>? =
        when ("$kind.$name") {
            "league.season" -> "season" to find("seasons", row.long("current_season_id"))
            "league.seasons" -> "season" to
                rows("seasons").filter { it.long("league_id") == row.long("id") }.sortedBy { it.long("id") }
            "round.league", "fixture.league" -> "league" to find("leagues", row.long("league_id"))
            "round.season", "fixture.season" -> "season" to find("seasons", row.long("season_id"))
            "round.fixtures" -> "fixture" to
                fixtures().filter { it.long("round_id") == row.long("id") }.sortedBy { kickOff(it) }
            "fixture.round" -> "round" to find("rounds", row.long("round_id"))
            "fixture.venue" -> "venue" to find("venues", row.long("venue_id"))
            "fixture.localTeam" -> "team" to find("teams", row.long("localteam_id"))
            "fixture.visitorTeam" -> "team" to find("teams", row.long("visitorteam_id"))
            "standing.team", "scorer.team" -> "team" to find("teams", row.long("team_id"))
            "scorer.player" -> "player" to find("players", row.long("player_id"))
            // Fixtures played or under way, newest first.
            "team.latest" -> "fixture" to page(
                teamFixtures(row).filter { status(it) !in NOT_STARTED }.sortedByDescending { kickOff(it) }, limit
            )
            // Fixtures not started whose kick-off is still ahead, soonest first.
            "team.upcoming" -> "fixture" to page(
                teamFixtures(row).filter { status(it) == "NS" && kickOff(it) > System.currentTimeMillis() / 1000 }
                    .sortedBy { kickOff(it) }, limit
            )
            else -> if (kind == "season" && name in SCORERS + AGGREGATED_SCORERS) {
                "scorer" to rows("topscorers").firstOrNull { it.long("season_id") == row.long("id") }
                    ?.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
            } else null
        }

    private fun rows(table: String): List<JsonObject> = db.getAsJsonArray(table)?.map { it.asJsonObject }.orEmpty()

    private fun find(table: String, id: Long?): JsonObject? =
        rows(table).firstOrNull { it.long(if (table == "players") "player_id" else "id") == id }

    private fun fixtures() = rows("fixtures").filter { it.get("deleted")?.asBoolean != true }

    private fun teamFixtures(team: JsonObject) =
        fixtures().filter { team.long("id") in listOf(it.long("localteam_id"), it.long("visitorteam_id")) }

    private fun time(fixture: JsonObject): JsonObject = fixture.getAsJsonObject("time")

    private fun status(fixture: JsonObject) = time(fixture).text("status")

    private fun kickOff(fixture: JsonObject) = time(fixture).getAsJsonObject("starting_at").long("timestamp") ?: 0L

    private fun page(list: List<JsonObject>, limit: Pair<Int, Int>?) =
        limit?.let { (count, page) -> list.drop(count * (page - 1)).take(count) } ?: list

    private fun JsonObject.long(key: String): Long? = get(key)?.takeUnless { it.isJsonNull }?.asLong

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun wrap(data: JsonElement) = JsonObject().apply { add("data", data) }

    private fun errorJson(code: Int, message: String) = JsonObject().apply {
        add("error", JsonObject().apply { addProperty("message", message); addProperty("code", code) })
    }

    /**
     * The include tree as paths (`latest`, `latest.localTeam`, …), each with its
     * `limit(count|page)` when one was given.
     */
    private fun includes(param: String?): Map<String, Pair<Int, Int>?> {
        val inc = mutableMapOf<String, Pair<Int, Int>?>()
        param.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { item ->
            var path = ""
            item.split('.').forEach { part ->
                path = if (path.isEmpty()) part.substringBefore(':') else "$path.${part.substringBefore(':')}"
                val limit = LIMIT.find(part)?.destructured
                    ?.let { (count, page) -> count.toInt() to maxOf(page.toIntOrNull() ?: 1, 1) }
                if (limit != null || path !in inc) inc[path] = limit
            }
        }
        return inc
    }

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")

    companion object {
        private const val BASE = "/api/v2.0/"
        private val ROUTE =
            Regex("(leagues|teams|rounds/season|standings/season|topscorers/season)/(\\d+)(/aggregated)?")
        private val LIMIT = Regex(":limit\\((\\d+)(?:\\|(\\d+))?\\)")
        private val NOT_STARTED = setOf("NS", "TBA", "POSTP", "CANCL", "DELAYED", "DELETED")
        private val SCORERS = listOf("goalscorers", "assistscorers", "cardscorers")
        private val AGGREGATED_SCORERS =
            listOf("aggregatedGoalscorers", "aggregatedAssistscorers", "aggregatedCardscorers")

        /** The sample data set, from the class path resource `/stubs/sportmonks.json`. */
        fun sample(): String =
            checkNotNull(SportMonksStandIn::class.java.getResourceAsStream("/stubs/sportmonks.json")) {
                "Class path resource /stubs/sportmonks.json is missing"
            }.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
