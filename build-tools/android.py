#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes in the
build's output folder, prepares their resources so that Debian's aapt takes them, runs aapt over
the app's res and all library res (R into com.yysp.yysp and each library package), and writes
Robolectric's test_config.properties. Usage: android.py TARGET_DIR
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.getcwd()
aar_dir, unpacked = os.path.join(target, "aars"), os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(root, "src", "main", "res")
assets = os.path.join(root, "src", "main", "assets")


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def unpack(aar):
    """Unzips one AAR; its classes (and libs/*.jar) go into the output folder."""
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF/"):
                        z.extract(entry, classes)
                        if name.startswith("refresh-layout"):
                            jetify(os.path.join(classes, entry))
    package = re.search(r'package="([^"]+)"', read(os.path.join(dest, "AndroidManifest.xml"))).group(1)
    return dest, package


SUPPORT_TO_ANDROIDX = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/", b"androidx/core/widget/"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
]


def to_androidx(match):
    name = match.group(0)
    for old, new in SUPPORT_TO_ANDROIDX:
        if name.startswith(old):
            return new + name[len(old):]
    return name


def jetify(class_file):
    """Points a class's android.support names (SmartRefreshLayout still uses a few) at AndroidX by
    rewriting the Utf8 entries of its constant pool."""
    with open(class_file, "rb") as f:
        data = f.read()
    if b"android/support/" not in data:
        return
    out, pos = bytearray(data[:10]), 10
    count, index = int.from_bytes(data[8:10], "big"), 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = re.sub(rb"android/support/[A-Za-z0-9_/$]+", to_androidx, data[pos + 3:pos + 3 + length])
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out += data[pos:]
    with open(class_file, "wb") as f:
        f.write(bytes(out))


def existing(aar):
    dest = os.path.join(unpacked, os.path.basename(aar)[:-4])
    return dest, re.search(r'package="([^"]+)"', read(os.path.join(dest, "AndroidManifest.xml"))).group(1)


def qualifier_too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def prepare(res_dirs):
    """Rewrites library resources into forms aapt 1 accepts (see ../shared/NOTES.md §1)."""
    macros = {}
    for res in res_dirs:
        for values in glob.glob(os.path.join(res, "values*", "*.xml")):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(values)):
                macros[name] = value
    for res in res_dirs:
        for folder in os.listdir(res):
            path = os.path.join(res, folder)
            if qualifier_too_new(folder):
                shutil.rmtree(path)
                continue
            for xml in glob.glob(os.path.join(path, "*.xml")):
                text = original = read(xml)
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
                if folder.startswith("values"):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                    text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
                    text = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', fix_styleable,
                                  text, flags=re.S)
                else:
                    text = re.sub(r'"@id/', '"@+id/', text)
                if text != original:
                    write(xml, text)


def fix_styleable(match):
    seen = set()

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen:
            return ""
        seen.add(name)
        if name.startswith("android:"):
            tag = re.sub(r'\s*format="[^"]*"', "", tag)
        return tag

    return re.sub(r'<attr [^>]*?/>|<attr [^>]*?>.*?</attr>', attr, match.group(0), flags=re.S)


def main():
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    aars = sorted(glob.glob(os.path.join(aar_dir, "*.aar")))
    stamp = os.path.join(unpacked, ".done")
    fresh = not os.path.exists(stamp) or any(os.path.getmtime(a) > os.path.getmtime(stamp) for a in aars + [__file__])
    for aar in aars:
        dest, package = unpack(aar) if fresh else existing(aar)
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            packages.append(package)
    if fresh:
        prepare(res_dirs)
        write(stamp, "")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(assets if os.path.isdir(assets) else os.path.join(target, "assets"), exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", framework, "-J", gen, "--custom-package", "com.yysp.yysp",
                "--extra-packages", ":".join(sorted(set(packages))), "-F", apk]
    subprocess.run(command, check=True)
    core_r = os.path.join(gen, "androidx", "core", "R.java")
    text = read(core_r)
    lstar = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
    write(core_r, text.replace(lstar.group(0), lstar.group(0) + "\n        public static int "
                               "ColorStateListItem_android_lStar = " + lstar.group(2) + ";"))
    config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    write(config, "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                  "android_custom_package=com.yysp.yysp\n"
          % (manifest, apk, assets if os.path.isdir(assets) else os.path.join(target, "assets")))


if __name__ == "__main__":
    main()
