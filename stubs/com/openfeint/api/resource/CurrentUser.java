// Stand-in for the OpenFeint sign-in, leaderboard and achievement service (called members only; see README).
package com.openfeint.api.resource;

/** The signed-in user; nothing of it is read. */
public class CurrentUser {
}
