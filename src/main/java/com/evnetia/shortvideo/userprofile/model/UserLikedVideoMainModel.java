package com.evnetia.shortvideo.userprofile.model;

/**
 * The player's page of a profile's liked videos: the same video_like.php answer as the likes tab's.
 */
public class UserLikedVideoMainModel extends ProfileLikeMainModel {
}
