package com.evnetia.shortvideo.showcase.model;

import com.evnetia.shortvideo.showcase.network.ShowcaseBannerModel;

/**
 * A banner of the Discover tab's users page: the same keys as the videos page's banner.
 */
public class ShowcaseUserBannerModel extends ShowcaseBannerModel {
}
