/*
 * Holds a fixed, read-only lookup table from numeric ids to image URLs.
 */
package com.sollezo.football.sportmonks

/**
 * Built with mapOf, so it can't be changed at runtime. A get with a key that isn't listed returns
 * null, so callers need a fallback. Key order in the literal doesn't affect lookup, as the
 * out-of-order last entry shows. If a key were repeated, the later entry would win.
 */
val sportMonksToSollezoImagesMap = mapOf(
    427L   to "https://cdn.example/teams/chivas.png",
    538L   to "https://cdn.example/teams/queretaro.png",
    609L   to "https://cdn.example/teams/tigres.png",
    680L   to "https://cdn.example/teams/atlas.png",
    967L   to "https://cdn.example/teams/toluca.png",
    2626L  to "https://cdn.example/teams/cruz_azul.png",
    2662L  to "https://cdn.example/teams/rayados.png",
    2683L  to "https://cdn.example/teams/veracruz.png",
    2687L  to "https://cdn.example/teams/america.png",
    2844L  to "https://cdn.example/teams/santos.png",
    2989L  to "https://cdn.example/teams/pumas.png",
    3849L  to "https://cdn.example/teams/puebla.png",
    3951L  to "https://cdn.example/teams/necaxa.png",
    6335L  to "https://cdn.example/teams/fc_juarez.png",
    10036L to "https://cdn.example/teams/pachuca.png",
    10836L to "https://cdn.example/teams/leon.png",
    11023L to "https://cdn.example/teams/tijuana.png",
    11027L to "https://cdn.example/teams/monarcas.png",
    15522L to "https://cdn.example/teams/san_luis.png",
    10683L to "https://cdn.example/teams/emelec.png",
)
