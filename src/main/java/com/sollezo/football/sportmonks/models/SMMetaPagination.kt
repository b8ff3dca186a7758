package com.sollezo.football.sportmonks.models

/**
 * Page counters for one response, all held as Int. links is a plain list of strings, not keyed by
 * page.
 */
data class SMMetaPagination (
    /** El número total de registros. */
            val total: Int,

    /** El número de registros en el resultado actual. */
            val count: Int,

    /** El límite de registros por página. */
            val per_page: Int,

    /** La página actual. */
            val current_page: Int,

    /** El número total de páginas. */
            val total_pages: Int,

    /** Enlaces a otras páginas de los resultados. */
            val links: List<String>,

)
