package com.selsaria.listen.book;

public final class R {
}
