package com.bridetra.starcraft.http.response;

import com.bridetra.starcraft.model.NearPlayer;

/**
 * Answer of the random pk request (op 111): the opponent, one near player
 */
public class RandomPkResponse extends NearPlayer {
}
