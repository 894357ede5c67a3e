/*
 * Binds the launcher_view layout to typed references for its advice text and logo image. Either
 * inflate overload builds the tree and passes it to bind, which checks each required child in
 * turn. A caller therefore gets either a complete binding or a NullPointerException naming the
 * first missing id.
 */
package com.velvabex.gamelauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvabex.gamelauncher.R;

/**
 * View binding for the launcher_view layout, whose root must be a FrameLayout holding game_advice
 * and velvabex_logo.
 */
public final class LauncherViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gameAdvice;

  @NonNull
  public final ImageView velvabexLogo;

  private LauncherViewBinding(@NonNull FrameLayout rootView, @NonNull TextView gameAdvice,
      @NonNull ImageView velvabexLogo) {
    this.rootView = rootView;
    this.gameAdvice = gameAdvice;
    this.velvabexLogo = velvabexLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; the explicit addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.launcher_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherViewBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break exits with id still set to that view's id, which the message
    // below turns into its resource name.
    missingId: {
      id = R.id.game_advice;
      TextView gameAdvice = rootView.findViewById(id);
      if (gameAdvice == null) {
        break missingId;
      }

      id = R.id.velvabex_logo;
      ImageView velvabexLogo = rootView.findViewById(id);
      if (velvabexLogo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new LauncherViewBinding((FrameLayout) rootView, gameAdvice, velvabexLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
